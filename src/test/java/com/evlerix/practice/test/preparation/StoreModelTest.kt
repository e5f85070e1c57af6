/*
 * Checks StoreModel's paging, totals, stored progress and ad gating directly, without the UI,
 * against the app's content API and its preferences. Persistence is checked by building a second
 * StoreModel in a fresh ViewModelStore and reading back what the first one saved. Because saves
 * are asynchronous, every such check polls through until. The VIP class shows that the same ad
 * call runs actions at once when vipUser is true.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.database.WordRepository
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.WordStudyState
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A StoreModel of its own (new ViewModelStore), as after the app starts again. */
private fun AppTest.newStoreModel(): StoreModel = ViewModelProvider(
    ViewModelStore(), rule.activity.defaultViewModelProviderFactory, rule.activity.defaultViewModelCreationExtras
)[StoreModel::class.java]

/**
 * Polls a condition for up to 20,000 ms, calling pass(50) before each check; waitUntil fails the
 * test on timeout.
 */
private fun AppTest.until(condition: () -> Boolean) = rule.waitUntil(20_000) { pass(50); condition() }

/** The rules StoreModel's state and data rest on, with the content stand-in (12 items per module). */
class StoreModelTest : AppTest() {

    /**
     * Bundles one content type's fetch, ids, loading and more flags and offset, so the paging test
     * runs the same steps for all five types.
     */
    private class Pager(
        val fetch: (Int) -> Unit,
        val ids: () -> List<String>,
        val loading: StateFlow<Boolean>,
        val more: StateFlow<Boolean>,
        val offset: () -> Int
    )

    @Test
    fun pagesAppendByWhatArrivedAndAnEmptyPageStopsLoading() {
        val m = storeModel
        /**
         * Each type's ids are its prefix plus a two-digit number, 12 per type (r01 to r12 for
         * reading), as the asserts below expect.
         */
        val pagers = mapOf(
            "r" to Pager(m::fetchContentDataReading, { m.dataReading.value.map { it.contentid } },
                m.isLoadingReading, m.canLoadMoreReading, { m._readingOffset.value }),
            "l" to Pager(m::fetchContentDataListening, { m.dataListening.value.map { it.contentid } },
                m.isLoadingListening, m.canLoadMoreListening, { m._listeningOffset.value }),
            "s" to Pager(m::fetchContentDataSpeaking, { m.dataSpeaking.value.map { it.contentid } },
                m.isLoadingSpeaking, m.canLoadMoreSpeaking, { m._speakingOffset.value }),
            "w" to Pager(m::fetchContentDataWriting, { m.dataWriting.value.map { it.contentid } },
                m.isLoadingWriting, m.canLoadMoreWriting, { m._writingOffset.value }),
            "e" to Pager(m::fetchContentDataEssay, { m.dataEssay.value.map { it.contentid } },
                m.isLoadingEssay, m.canLoadMoreEssay, { m._essayOffset.value })
        )
        pagers.forEach { (prefix, p) ->
            // A second call while the first page loads asks for nothing. The reply may already have
            // come in during the first call (viewModelScope starts at once on the main thread).
            p.fetch(10)
            if (p.loading.value) p.fetch(10)
            until { !p.loading.value }
            assertEquals((1..10).map { prefix + "%02d".format(it) }, p.ids())
            assertEquals(10, p.offset())
            // The short page (2 of 10) appends and moves the offset by 2; paging stays open.
            p.fetch(10)
            until { !p.loading.value }
            assertEquals((1..12).map { prefix + "%02d".format(it) }, p.ids())
            assertEquals(12, p.offset())
            // The empty page stops further loads and keeps the offset.
            p.fetch(10)
            until { !p.loading.value }
            assertFalse(p.more.value)
            assertEquals(12, p.offset())
            // A fetch after paging has closed must not even set loading, which is checked at once
            // without waiting.
            p.fetch(10)
            assertFalse(p.loading.value)
            assertEquals(12, p.ids().size)
        }
    }

    @Test
    fun totalsAndFreeCountsComeFromTheApi() {
        // A fresh model, so the totals come from these calls rather than from the splash's earlier
        // load.
        val m = newStoreModel()
        runBlocking {
            m.fetchTotalDataReading(); m.fetchTotalDataListening(); m.fetchTotalDataSpeaking()
            m.fetchTotalDataWriting(); m.fetchTotalDataEssay()
        }
        assertEquals(listOf(12, 12, 12, 12, 12),
            listOf(m.totalReading, m.totalListening, m.totalSpeaking, m.totalWriting, m.totalEssay).map { it.value })
        assertEquals(listOf(5, 4, 6, 4, 4),
            listOf(m.totalFreeReading, m.totalFreeListening, m.totalFreeSpeaking, m.totalFreeWriting, m.totalFreeEssay)
                .map { it.value })
        // 60 is 5 totals × 12; overallTotalLessons is polled because it is updated after the
        // totals.
        until { m.overallTotalLessons.value == 60 }
    }

    @Test
    fun completedIdsAreKeptPerTypeAndLoadedByANewStoreModel() {
        val m = storeModel
        // The splash loads the stored ids and then the courses; saving waits for that load.
        until { m.dataCourses.value.isNotEmpty() }
        m.saveCompletedItemContentId("r02", ItemType.READING)
        m.saveCompletedItemContentId("r05", ItemType.READING)
        // Saving r02 twice adds nothing, since the set holds it once, so three distinct ids give 3
        // completed.
        m.saveCompletedItemContentId("r02", ItemType.READING)
        m.saveCompletedItemContentId("e01", ItemType.ESSAY)
        until { m.totalCompletedLessons.value == 3 }
        assertEquals(setOf("r02", "r05"), m.dataCompletedReading.value)

        val fresh = newStoreModel()
        // A new model starts empty and fills only after loadCompletedItemContentIds runs for each
        // type.
        assertTrue(fresh.dataCompletedReading.value.isEmpty())
        // The last save (e01) is written after the others: once it reads back, all are stored.
        until {
            // Loading is repeated inside the poll because a single load could run before the
            // writes land.
            runBlocking { ItemType.entries.forEach { fresh.loadCompletedItemContentIds(it) } }
            fresh.dataCompletedEssay.value == setOf("e01")
        }
        assertEquals(setOf("r02", "r05"), fresh.dataCompletedReading.value)
        assertTrue(fresh.dataCompletedListening.value.isEmpty())
    }

    @Test
    fun examSectionsAreMarkedOneByOneAndAFullExamCounts() {
        val m = storeModel
        m.loadDataFullTest()
        until { m.fullExams.value?.size == 12 }
        val second = m.fullExams.value!![1]
        // Exam n takes item n of each type: the second exam (index 1) pairs l02, r02, s02, w02 and
        // e02.
        assertEquals(listOf("l02", "r02", "s02", "w02", "e02"), listOf(second.listening.data.contentid,
            second.reading.data.contentid, second.speaking.data.contentid, second.writing.data.contentid,
            second.essay.data.contentid))

        // Exam ids start at exam_1, so exam_2 is index 1 in fullExams.
        m.markSectionAsCompleted("exam_2", SectionType.READING)
        until { m.fullExams.value!![1].reading.isCompleted }
        val exams = m.fullExams.value!!
        assertFalse(exams[1].listening.isCompleted || exams[1].speaking.isCompleted || exams[1].essay.isCompleted)
        // Marking one exam's section leaves the same section of other exams alone.
        assertFalse(exams[0].reading.isCompleted)
        // One section of five does not count the exam as completed.
        assertEquals(0, m.completedFullExamsCount)

        // READING is marked again along with the rest, and the repeat must not break the count.
        SectionType.entries.forEach { m.markSectionAsCompleted("exam_2", it) }
        until { m.completedFullExamsCount == 1 }
        val done = m.fullExams.value!![1]
        assertTrue(done.listening.isCompleted && done.reading.isCompleted && done.speaking.isCompleted &&
            done.writing.isCompleted && done.essay.isCompleted)

        // A new StoreModel builds its exams with the stored sections.
        val fresh = newStoreModel()
        fresh.loadDataFullTest()
        until { fresh.fullExams.value?.size == 12 }
        assertTrue(fresh.fullExams.value!![1].essay.isCompleted)
        assertFalse(fresh.fullExams.value!![0].essay.isCompleted)
        // The count is rebuilt from the stored sections, not only from the first model's marks.
        assertEquals(1, fresh.completedFullExamsCount)
    }

    @Test
    fun onlyKnownWordsAreStoredAsKnown() {
        val m = storeModel
        val repository = WordRepository(ApplicationProvider.getApplicationContext<Application>())
        m.setWordState(7, WordStudyState.KNOWN)
        // KNOWN is written to both the model's set and the WordRepository at once, without
        // polling.
        assertTrue(7 in m.knownWordIds.value && 7 in repository.loadKnownWordIds())
        // A new StoreModel starts the stored known word as KNOWN, the others as NOT_STUDIED.
        val fresh = newStoreModel()
        fresh.initStudyStates(repository.getAllWords().filter { it.id == 7 || it.id == 8 })
        assertEquals(mapOf(7 to WordStudyState.KNOWN, 8 to WordStudyState.NOT_STUDIED), fresh.wordStates.value)

        m.setWordState(7, WordStudyState.LEARNED)
        assertEquals(WordStudyState.LEARNED, m.wordStates.value[7])
        // Moving from KNOWN to LEARNED removes the id from both stores; only KNOWN is kept as
        // known.
        assertFalse(7 in m.knownWordIds.value || 7 in repository.loadKnownWordIds())
    }

    @Test
    fun nonVipActionsWaitForTheInterstitialEveryThirdTime() {
        // Actions 1 and 2 run inside their calls, action 3 runs only after the interstitial
        // closes, and action 4 starts a new count and runs at once.
        val runs = mutableListOf<Int>()
        storeModel.showAdsApp(rule.activity) { runs += 1 }
        storeModel.showAdsApp(rule.activity) { runs += 2 }
        assertEquals(listOf(1, 2), runs)
        pass(100) // the first action's preload arrives
        storeModel.showAdsApp(rule.activity) { runs += 3 }
        // Right after the third call its action has not run yet: it is held until the ad is
        // dismissed.
        assertEquals(listOf(1, 2), runs)
        pass(300) // the interstitial shows and is dismissed
        assertEquals(listOf(1, 2, 3), runs)
        storeModel.showAdsApp(rule.activity) { runs += 4 }
        assertEquals(listOf(1, 2, 3, 4), runs)
    }
}

class StoreModelVipTest : AppTest(vip = true) {
    @Test
    fun vipActionsRunAtOnce() {
        // vipUser is loaded asynchronously, so the test waits for it before counting actions.
        until { storeModel.vipUser.value }
        val runs = mutableListOf<Int>()
        storeModel.showAdsApp(rule.activity) { runs += 1 }
        storeModel.showAdsApp(rule.activity) { runs += 2 }
        pass(100)
        storeModel.showAdsApp(rule.activity) { runs += 3 }
        // All three run with no pause, including the third, which a non-VIP user would wait on.
        assertEquals(listOf(1, 2, 3), runs)
    }
}
