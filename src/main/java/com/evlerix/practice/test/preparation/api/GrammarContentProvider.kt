/*
 * Holds a fixed set of grammar lessons as Markdown text, keyed by short topic identifiers, for
 * display elsewhere in the app. A singleton object exposes one read-only map that is built once,
 * when the object is first accessed. Nothing in it changes after that, so callers only read from
 * it. Each map entry pairs a lowercase, underscore-separated key with a lesson body. A body uses
 * Markdown headings, bullets, bold, italics and backtick spans. Where a lesson mentions another
 * one, such as the "Inversion" section, it does so only in prose and by display title, not by key.
 */
package com.evlerix.practice.test.preparation.api

/**
 * As a Kotlin object, this has a single instance and no constructor or setup to call. The JVM
 * initializes it lazily and thread-safely on first use, and all lesson strings are built at that
 * point, not per lookup.
 */
object GrammarContentProvider {
    /**
     * The map from mapOf is read-only and keeps insertion order, so iterating it gives the nine
     * topics in the order written here: tenses first, nominalization last. A lookup with an absent
     * or differently cased key, such as "Tenses" or "passive voice", returns null, so callers must
     * handle a missing topic. Each value is a raw string passed through trimIndent, which drops
     * the blank first and last lines and removes the smallest shared indentation. For example,
     * top-level bullets indented 12 spaces start at column 0, and example lines indented 16 keep 4
     * spaces, which Markdown renders as nested list items. Re-indenting one line unevenly would
     * change that nesting.
     */
    val detailedContent = mapOf(
        "tenses" to """
            ## Tenses: Mastering Time Reference

            Accurate use of tenses is fundamental for both TOEFL Writing and Speaking.

            ### Present Tenses:
            * **Simple Present**: For facts, habits, routines.
                * *Example*: The Earth **revolves** around the sun. She **works** in a bank.
            * **Present Continuous**: For actions happening now or temporary situations.
                * *Example*: I **am studying** for my TOEFL exam. The population **is increasing** rapidly.
            * **Present Perfect**: For actions started in the past and continuing now, or completed actions with relevance to the present.
                * *Example*: I **have lived** in Hanoi for five years. Scientists **have discovered** a new planet.
            * **Present Perfect Continuous**: For actions that started in the past and are still ongoing, emphasizing duration.
                * *Example*: They **have been building** this road for months.

            ### Past Tenses:
            * **Simple Past**: For completed actions at a specific time in the past.
                * *Example*: The company **launched** its new product last year.
            * **Past Continuous**: For actions ongoing at a specific point in the past.
                * *Example*: While I **was writing** the report, the power went out.
            * **Past Perfect**: For an action completed before another action in the past.
                * *Example*: By the time I arrived, they **had already eaten**.

            ### Future Tenses:
            * **Simple Future (will/be going to)**: For predictions, decisions, plans.
                * *Example*: The global temperature **will rise** further. I **am going to start** a new course next month.
            * **Future Continuous**: For an action that will be in progress at a specific time in the future.
                * *Example*: This time next year, I **will be living** abroad.
            * **Future Perfect**: For an action that will be completed before a specific time in the future.
                * *Example*: By 2030, humans **will have explored** Mars.

            ### Common Mistakes to Avoid:
            * Mixing tenses without reason.
            * Incorrect agreement with time markers (e.g., "I am living here since 2010" should be "I have been living here since 2010").
            * Overuse of simple tenses; show variety!
        """.trimIndent(),

        "nouns_articles" to """
            ## Nouns & Articles: Precision in Expression

            Using nouns and articles correctly is crucial for grammatical range and accuracy in TOEFL.

            ### Nouns:
            * **Countable Nouns**: Can be counted (e.g., `a book`, `two students`). Have singular and plural forms.
            * **Uncountable Nouns**: Cannot be counted (e.g., `water`, `information`, `advice`). Do not have plural forms and typically do not use `a`/`an`.
                * *Tip*: Many abstract nouns (e.g., `knowledge`, `happiness`) are uncountable.
            * **Collective Nouns**: Refer to a group but are singular (e.g., `team`, `family`, `government`). Can be singular or plural depending on context (e.g., "The team is playing well" vs. "The team are arguing among themselves").

            ### Articles (a, an, the, zero article):
            * **'a' / 'an' (Indefinite Articles)**:
                * Used before singular countable nouns when referring to something general or for the first time.
                * `a` before consonant sounds, `an` before vowel sounds (e.g., `a university`, `an hour`).
            * **'the' (Definite Article)**:
                * Used before singular/plural nouns when referring to something specific or already mentioned.
                * `the` with unique things (e.g., `the sun`), superlatives (`the best`), specific geographical features (`the Amazon River`).
            * **Zero Article (No Article)**:
                * Used with plural countable nouns or uncountable nouns when referring to things in general (e.g., `Trees provide oxygen.`, `Education is vital.`).
                * With proper nouns (e.g., `London`, `Mount Everest`).
                * With abstract nouns (e.g., `freedom`, `love`).

            ### Common Challenges:
            * Overuse/underuse of 'the'.
            * Treating uncountable nouns as countable (e.g., `informations`, `advices`).
            * Confusing nouns that can be both countable and uncountable depending on meaning (e.g., `experience`, `light`).
        """.trimIndent(),

        "subject_verb_agreement" to """
            ## Subject-Verb Agreement: The Core of Correctness

            Subject-verb agreement is a fundamental rule in English: the verb must agree with its subject in number (singular or plural). This is essential for clarity and accuracy in TOEFL.

            ### 1. Basic Rule: Singular with Singular, Plural with Plural
            * **Singular Subject + Singular Verb**: The **dog** `barks` loudly. (Verb often ends in -s for third-person singular in simple present)
            * **Plural Subject + Plural Verb**: The **dogs** `bark` loudly. (Verb does not add -s)

            ### 2. Identifying the True Subject
            Don't be fooled by words between the subject and the verb. Find the main noun the verb is describing.
            * **Incorrect**: The **list** of available courses `are` extensive.
            * **Correct**: The **list** of available courses `is` extensive. (Subject is "list")

            ### 3. Compound Subjects
            * **Subjects joined by "and"**: Typically take a **plural verb**.
                * *Example*: **John and Mary** `are` studying.
                * *Exception*: If "and" connects two nouns forming a single idea.
                    * *Example*: **Bread and butter** `is` a common breakfast.
            * **Subjects joined by "or", "nor", "either...or", "neither...nor", "not only...but also"**: The verb agrees with the **subject closest to it**.
                * *Example*: Neither the **students nor the teacher** `is` ready.
                * *Example*: Neither the **teacher nor the students** `are` ready.

            ### 4. Indefinite Pronouns
            * **Always Singular**: **each, every, either, neither, anyone, anybody, anything, someone, somebody, something, no one, nobody, nothing, everyone, everybody, everything**.
                * *Example*: **Everyone** `is` welcome.
                * *Example*: **Each** of the proposals `has` merit.
            * **Always Plural**: **both, few, many, several**.
                * *Example*: **Both** of them `agree`.
            * **Can be Singular or Plural (depends on what they refer to)**: **all, any, none, some, most**.
                * *Example*: **Some of the water** `is` gone. (Water is uncountable)
                * *Example*: **Some of the students** `are` absent. (Students are countable and plural)

            ### 5. Collective Nouns
            (e.g., **team, family, government, audience, committee, group, jury**)
            * **Acting as a single unit (singular verb)**: The **team** `is` performing well.
            * **Acting as individuals (plural verb)**: The **team** `are` debating among themselves. (More common in British English)

            ### 6. Nouns Plural in Form, Singular in Meaning
            Some nouns ending in '-s' are singular and take a singular verb.
            * *Examples*: **news, economics, physics, mathematics, measles, mumps, civics, statistics** (as a subject).
                * *Example*: The **news** `is` unsettling.
                * *Example*: **Mathematics** `is` a challenging subject.
            * *Note*: "Statistics" can be plural if referring to data.
                * *Example*: The **statistics** `show` a clear trend.

            ### 7. Amounts and Measurements
            When amounts of money, time, distance, or quantities are treated as a single unit, use a singular verb.
            * *Example*: **Ten miles** `is` a long distance.
            * *Example*: **Five dollars** `was` sufficient.

            ### 8. Titles of Works
            Titles of books, films, articles, etc., are always treated as singular.
            * *Example*: "**The Lord of the Rings**" `is` a masterpiece.

            ### Common Mistakes to Avoid:
            * Ignoring the true subject due to intervening phrases.
            * Incorrectly applying rules for compound subjects.
            * Misusing indefinite pronouns.
            * Confusing collective nouns' usage.
        """.trimIndent(),

        "passive_voice" to """
            ## Passive Voice: Emphasizing the Action

            The passive voice is crucial for achieving a formal, objective tone, especially in TOEFL Writing tasks. It emphasizes the action or the receiver of the action, rather than the doer.

            ### Basic Structure
            * **Active**: Subject + Verb + Object (e.g., *Scientists discovered a new species.*)
            * **Passive**: Object + **be** + Past Participle (V3/ed) + (by + Agent) (e.g., *A new species was discovered (by scientists).*)
            * **Note**: The "by + Agent" phrase is often omitted when the doer is unknown, unimportant, or obvious.

            ### When to Use Passive Voice in TOEFL
            1.  **When the doer is unknown or unimportant**:
                * *Example*: The ancient city **was built** thousands of years ago. (We don't know exactly who built it)
            2.  **To emphasize the action or the object of the action**:
                * *Example*: Millions of trees **are planted** every year to combat deforestation. (Focus is on the trees and the planting)
            3.  **In formal, academic, or scientific writing**:
                * *Example*: Extensive research **has been conducted** on renewable energy sources.
            4.  **To maintain objectivity or distance**:
                * *Example*: It **is believed** that climate change is largely human-induced.

            ### Passive Voice Across Tenses
            The tense of the "be" verb changes to match the original active sentence's tense.
            * **Simple Present**: `is/are + V3/ed`
                * *Example*: English **is spoken** worldwide.
            * **Present Continuous**: `is/are + being + V3/ed`
                * *Example*: The bridge **is being repaired** this week.
            * **Present Perfect**: `has/have + been + V3/ed`
                * *Example*: Many changes **have been implemented** recently.
            * **Simple Past**: `was/were + V3/ed`
                * *Example*: The decision **was made** yesterday.
            * **Past Continuous**: `was/were + being + V3/ed`
                * *Example*: The document **was being reviewed** when I called.
            * **Past Perfect**: `had + been + V3/ed`
                * *Example*: The problem **had been resolved** before I arrived.
            * **Simple Future**: `will + be + V3/ed`
                * *Example*: New policies **will be introduced** next year.
            * **Modals**: `modal + be + V3/ed`
                * *Example*: Renewable energy **should be promoted**.

            ### Common Mistakes to Avoid:
            * Overusing passive voice (making sentences unclear or too wordy).
            * Incorrect `be` verb forms or past participles.
            * Using passive voice when the active voice would be clearer or more direct.
        """.trimIndent(),

        "sentence_structures" to """
            ## Sentence Structures: Building Coherent Arguments

            Using a variety of sentence structures is key to achieving a high score for "Grammatical Range and Accuracy" in TOEFL Writing and Speaking. It shows control over complex grammar.

            ### 1. Simple Sentence (One independent clause)
            * Contains a subject and a verb, expressing a complete thought.
            * *Example*: **Technology has revolutionized communication.**
            * *TOEFL Use*: Good for concise statements, but overuse makes writing seem basic.

            ### 2. Compound Sentence (Two or more independent clauses)
            * Joins two or more simple sentences with coordinating conjunctions (FANBOYS: For, And, Nor, But, Or, Yet, So) or a semicolon.
            * *Example*: **Online learning offers flexibility, but it requires self-discipline.**
            * *TOEFL Use*: Connects related ideas of equal importance.

            ### 3. Complex Sentence (One independent clause + one or more dependent clauses)
            * A dependent clause cannot stand alone and begins with a subordinating conjunction (e.g., *because, although, while, if, when, since*) or a relative pronoun (e.g., *who, which, that*).
            * *Example (Subordinating Conjunction)*: **Although social media has benefits, it can also lead to addiction.**
            * *Example (Relative Clause)*: **The government, which introduced new environmental policies, aims to reduce pollution.**
            * *TOEFL Use*: Crucial for explaining cause-and-effect, concession, time, and adding detail. Shows sophisticated thought.

            ### 4. Compound-Complex Sentence (Two or more independent clauses + one or more dependent clauses)
            * Combines elements of compound and complex sentences.
            * *Example*: **While many people prefer traditional education, online courses are gaining popularity, and they offer a viable alternative for many students.**
            * *TOEFL Use*: Demonstrates high grammatical control and ability to link multiple complex ideas. Use sparingly and correctly.

            ### 5. Conditional Sentences (See "Conditionals" section)
            * Used to express hypothetical situations or their consequences.
            * *Example*: **If governments invested more in public transport, traffic congestion would decrease.**

            ### 6. Sentences with Inversion (See "Inversion" section)
            * Used for emphasis or a more formal tone by reversing the usual subject-verb order.
            * *Example*: **Not only does this policy reduce crime, but it also improves community well-being.**

            ### 7. Participle Phrases
            * Using `-ing` (present participle) or `-ed` (past participle) forms to condense clauses and add detail.
            * *Example (Present Participle)*: **Having studied extensively, she felt confident for the exam.** (Instead of: *Because she had studied extensively...*)
            * *Example (Past Participle)*: **Motivated by success, the team worked even harder.** (Instead of: *Because they were motivated by success...*)
            * *TOEFL Use*: Adds flow and sophistication, allows for more concise expression.

            ### Common Mistakes to Avoid:
            * Run-on sentences (joining independent clauses without proper punctuation/conjunctions).
            * Sentence fragments (incomplete thoughts treated as sentences).
            * Overuse of simple sentences.
            * Incorrect punctuation, especially with complex and compound sentences.
        """.trimIndent(),

        "conditionals" to """
            ## Conditionals: Exploring Possibilities and Outcomes

            Conditional sentences (or "if clauses") are vital for expressing possibilities, hypothetical situations, and their consequences. Mastering them shows grammatical range for TOEFL.

            ### 1. Zero Conditional (Facts and General Truths)
            * **Structure**: `If + Simple Present, Simple Present`
            * **Usage**: To talk about things that are always true, scientific facts, or general habits. "When" can often replace "If".
            * *Example*: If **you heat** ice, it **melts**.
            * *Example*: When **it rains**, the roads **get** wet.

            ### 2. First Conditional (Real or Possible Future Situations)
            * **Structure**: `If + Simple Present, will + Base Verb`
            * **Usage**: To talk about a real possibility in the future and its likely result.
            * *Example*: If **I study** hard, I **will pass** the TOEFL exam.
            * *Example*: The government **will reduce** pollution if **it invests** in green technology.

            ### 3. Second Conditional (Unreal or Unlikely Present/Future Situations)
            * **Structure**: `If + Simple Past, would + Base Verb`
            * **Usage**: To talk about hypothetical or imaginary situations in the present or future that are unlikely to happen.
            * *Example*: If **I had** a million dollars, I **would travel** the world. (But I don't have a million dollars)
            * *Example*: If **people recycled** more, there **would be** less waste.
            * *Note*: For the verb "to be" in the `if` clause, "were" is often used for all subjects (e.g., "If I were you...").

            ### 4. Third Conditional (Unreal Past Situations and Their Past Consequences)
            * **Structure**: `If + Past Perfect, would have + Past Participle`
            * **Usage**: To talk about hypothetical situations in the past that did not happen, and their imagined consequences. Expresses regret or missed opportunities.
            * *Example*: If **I had known** about the traffic, I **would have left** earlier. (But I didn't know, so I didn't leave earlier)
            * *Example*: If the company **had invested** in training, employees **would have been** more productive.

            ### 5. Mixed Conditionals
            * **Usage**: Combine elements of the second and third conditionals. Common types:
                * **Past condition, present result**: `If + Past Perfect, would + Base Verb`
                    * *Example*: If **I had studied** harder (in the past), I **would be** a doctor now.
                * **Present condition, past result**: `If + Simple Past, would have + Past Participle` (Less common but possible)
                    * *Example*: If **I weren't afraid** of heights, I **would have climbed** that mountain.

            ### Variations and Alternatives
            * **Unless**: Means "if not". *Example: You won't pass **unless you study** hard.*
            * **Provided that/Providing that/As long as**: Mean "only if". *Example: I'll help you **provided that you finish** your work.*
            * **In case**: For precautions. *Example: Take an umbrella **in case it rains**.*
            * **Should/Were to/Had (Inversion)**: More formal or for specific emphasis (see Inversion).
                * *Example*: **Should you require** further assistance, please contact us. (First conditional inversion)
                * *Example*: **Were I to win** the lottery, I would buy a house. (Second conditional inversion)
                * *Example*: **Had I known**, I would have come. (Third conditional inversion)

            ### Common Mistakes to Avoid:
            * Incorrect tense combinations in the `if` clause and main clause.
            * Mixing up `would have` and `would`.
            * Forgetting to use "were" for "to be" in the second conditional (though "was" is often accepted in informal speech).
        """.trimIndent(),

        "inversion" to """
            ## Inversion: Adding Emphasis and Formality

            Inversion means reversing the usual subject-verb order (e.g., `Subject + Verb` becomes `Verb + Subject` or `Auxiliary + Subject + Main Verb`). It's used for emphasis, formality, or in specific grammatical structures. Using it correctly can boost your "Grammatical Range" score in TOEFL.

            ### 1. Inversion with Negative Adverbials at the Beginning of a Sentence
            When negative adverbs or adverbial phrases are placed at the beginning of a sentence for emphasis, an inversion occurs. An auxiliary verb comes before the subject.
            * **Common Adverbials**: `never, rarely, seldom, hardly, scarcely, barely, no sooner...than, not only...but also, under no circumstances, on no account, in no way, little, nowhere, only then, only when, only if, not until/till`.
            * **Structure**: `Negative Adverbial + Auxiliary Verb + Subject + Main Verb`
            * *Example*: **Never have I seen** such a beautiful sunset. (Instead of: *I have never seen...*)
            * *Example*: **Hardly had she arrived** when the phone rang. (Instead of: *She had hardly arrived when...*)
            * *Example*: **Not only does he speak** English fluently, but he also knows French. (Instead of: *He not only speaks English...*)
            * *Example*: **Under no circumstances should you open** that door. (Instead of: *You should open that door under no circumstances.*)
            * *Example*: **Only when the rain stopped did we leave** the house. (Instead of: *We only left the house when the rain stopped.*)

            ### 2. Inversion in Conditional Sentences (without "if")
            More formal ways to form conditional sentences by omitting "if" and inverting the subject and auxiliary verb.
            * **First Conditional**: `Should + Subject + Base Verb, ...`
                * *Example*: **Should you have** any questions, please ask. (Instead of: *If you have any questions...*)
            * **Second Conditional**: `Were + Subject (+ to + Base Verb), ...` (for 'be' verb or to-infinitive)
                * *Example*: **Were I rich**, I would buy a mansion. (Instead of: *If I were rich...*)
                * *Example*: **Were the government to invest** more, pollution would decrease. (Instead of: *If the government invested more...*)
            * **Third Conditional**: `Had + Subject + Past Participle, ...`
                * *Example*: **Had I known** about the meeting, I would have attended. (Instead of: *If I had known...*)

            ### 3. Inversion with "So + Adjective/Adverb" and "Such" (for emphasis)
            * **So + Adjective/Adverb + Auxiliary + Subject + Main Verb + that-clause**
                * *Example*: **So beautiful was the scenery that** we decided to stay longer.
            * **Such + Auxiliary + Subject + Main Verb + that-clause**
                * *Example*: **Such was the force of the wind that** trees were uprooted.

            ### 4. Inversion with "Here/There" and Place Adverbials (less common for TOEFL, but good to know)
            * Used when an adverbial of place comes at the beginning of a sentence, and the subject is a noun (not a pronoun). The main verb comes before the subject.
            * *Example*: Here `comes` the **bus**.
            * *Example*: In the middle of the room `stood` a **large table**.

            ### Common Mistakes to Avoid:
            * Forgetting to use an auxiliary verb after the initial negative adverbial.
            * Incorrect auxiliary verb choice (e.g., using `is` instead of `does` for simple present tense).
            * Overusing inversion, which can make writing sound unnatural or too stiff. Use it judiciously to add impact.
        """.trimIndent(),

        "sentence_variety" to """
            ## Sentence Variety: Enhancing Fluency and Cohesion

            Sentence variety refers to using different sentence structures (simple, compound, complex, compound-complex) and beginnings to make your writing and speaking more engaging, sophisticated, and coherent. This significantly impacts your "Grammatical Range and Accuracy" and "Cohesion and Coherence" scores in TOEFL.

            ### Why is Sentence Variety Important for TOEFL?
            * **Higher Grammatical Range**: Shows you can control various complex structures.
            * **Better Cohesion and Coherence**: Helps link ideas smoothly and logically.
            * **More Engaging**: Prevents monotony and keeps the reader/listener interested.
            * **Clearer Expression**: Allows you to convey nuanced meanings and relationships between ideas.

            ### Strategies for Achieving Sentence Variety:

            #### 1. Mix Simple, Compound, Complex, and Compound-Complex Sentences
            * **Simple**: *Pollution is a global issue.* (Too many of these make writing seem basic)
            * **Compound**: *Pollution is a global issue, and it requires international cooperation.*
            * **Complex**: *Although pollution is a global issue, effective solutions can be found at local levels.*
            * **Compound-Complex**: *While pollution is a global issue that affects all countries, effective solutions can be found at local levels, and these initiatives often inspire broader change.*

            #### 2. Vary Sentence Beginnings
            Avoid starting every sentence with the subject.
            * **Adverbial Phrases/Clauses**: Start with a time, place, or manner adverbial.
                * *Instead of*: *The government should take action to reduce carbon emissions. **It** must also invest in renewable energy.*
                * *Try*: **In order to reduce carbon emissions, the government should take action.** **Additionally, it must invest** in renewable energy.
                * *Try*: **Although the government has implemented some measures, more needs to be done.**
            * **Participle Phrases**: Begin with an `-ing` or `-ed` participle.
                * *Instead of*: *The report was released today. **It** highlights the need for immediate action.*
                * *Try*: **Released today, the report highlights** the need for immediate action.
                * *Instead of*: *Many people are concerned about climate change. **They** are taking steps to reduce their carbon footprint.*
                * *Try*: **Being concerned about climate change, many people are taking** steps to reduce their carbon footprint.
            * **Inversion**: Start with a negative adverbial (see "Inversion" section).
                * *Example*: **Never before have we faced** such environmental challenges.
            * **Prepositional Phrases**:
                * *Example*: **Despite the challenges, many communities are striving** for sustainability.

            #### 3. Use Relative Clauses
            Add detail to nouns using `who, which, that, whose, where, when`.
            * *Instead of*: *Social media platforms are very popular. They connect billions of people.*
            * *Try*: **Social media platforms, which connect billions of people, are very popular.**

            #### 4. Use Appositives
            A noun or noun phrase that renames another noun next to it.
            * *Example*: **Dr. Smith, a leading expert in renewable energy, presented his findings.**

            #### 5. Employ Passive Voice (Judiciously)
            Varying between active and passive voice can add variety (see "Passive Voice" section).
            * *Active*: *The company launched a new product.*
            * *Passive*: *A new product was launched by the company.*

            ### Common Mistakes to Avoid:
            * Repetitive sentence structures (e.g., all simple or all complex).
            * Starting too many sentences with "The" or "It".
            * Using overly long or convoluted sentences that are hard to understand. Variety should enhance clarity, not hinder it.
            * Incorrect punctuation when combining clauses.
        """.trimIndent(),

        "nominalization" to """
            ## Nominalization: Elevating Academic Tone

            Nominalization is the process of converting a verb or an adjective into a noun. This technique is highly valued in academic and formal writing (like TOEFL Writing Task) as it makes sentences more concise, objective, and sophisticated.

            ### What is Nominalization?
            It involves taking an action (verb) or a quality (adjective) and turning it into a concept or an entity (noun).

            * **Verb to Noun**: `decide` -> `decision`, `explain` -> `explanation`, `grow` -> `growth`
            * **Adjective to Noun**: `difficult` -> `difficulty`, `important` -> `importance`, `responsible` -> `responsibility`

            ### Why Use Nominalization in TOEFL?
            1.  **Increased Formality and Objectivity**: It shifts focus from the doer of an action to the action or concept itself, making your writing sound more academic and less personal.
                * *Less formal (verb-based)*: *Governments **should decide** to invest more in education.*
                * *More formal (nominalized)*: *A **decision** by governments to invest more in education is crucial.*
            2.  **Conciseness**: It can often condense ideas, especially when combined with other grammatical structures.
                * *Wordy*: *People **are consuming** more and more goods, and this **is leading** to increased waste.*
                * *Concise (nominalized)*: *Increased **consumption** of goods **leads** to more waste.*
            3.  **Enhanced Cohesion**: Nominalized forms can act as subjects or objects in subsequent sentences, creating smoother transitions and linking ideas more effectively.
                * *Example*: *The population **has increased** dramatically. This **increase** has put a strain on resources.*

            ### How to Nominalize:

            #### 1. Basic Conversion (Verb/Adjective to Noun)
            * `develop` (verb) -> `development` (noun)
                * *Example*: Developing countries aim for rapid **development**.
            * `pollute` (verb) -> `pollution` (noun)
                * *Example*: Air **pollution** is a major concern.
            * `aware` (adjective) -> `awareness` (noun)
                * *Example*: Raising public **awareness** is vital.
            * `responsible` (adjective) -> `responsibility` (noun)
                * *Example*: Environmental **responsibility** falls on everyone.

            #### 2. Using Nominalizations in Sentences
            Often, you'll need to restructure the sentence around the new noun.
            * **Original (verb)**: *Scientists **discover** new species regularly.*
            * **Nominalized**: *The **discovery** of new species occurs regularly.* (Here, "discovery" is the subject)
            * **Original (adjective)**: *The issue **is complex**.*
            * **Nominalized**: *The **complexity** of the issue requires careful consideration.* (Here, "complexity" is the subject)

            #### 3. Combining with Prepositions and Other Nouns
            Nominalizations often work well with prepositions (`of`, `in`, `for`, `on`, etc.) and other nouns.
            * *Original*: *Students **participate** in classroom discussions.*
            * *Nominalized*: *Student **participation** in classroom discussions is encouraged.*
            * *Original*: *The government **reduced** taxes.*
            * *Nominalized*: *The **reduction of taxes** stimulated the economy.*

            ### Common Mistakes to Avoid:
            * **Overuse**: While good for formality, too many nominalizations can make writing dense and hard to read. Balance with active verbs.
            * **Awkward phrasing**: Ensure the nominalized sentence still flows naturally and is clear.
            * **Incorrect noun forms**: Double-check the correct noun form for the verb/adjective (e.g., `improve` -> `improvement`, not `improving`).
            * **Loss of clarity**: Sometimes, using the active verb is simply clearer. Choose nominalization strategically.
        """.trimIndent()
    )
}
