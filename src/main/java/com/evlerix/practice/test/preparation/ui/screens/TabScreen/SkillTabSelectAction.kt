/*
 * Holds a callback and one skill, and when invoked with no arguments it passes that skill to the
 * callback.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import com.evlerix.practice.test.preparation.api.Skill

private class SkillTabSelectAction(
    private val onSkillSelected: (Skill) -> Unit,
    private val skill: Skill
) : () -> Unit {
    override fun invoke() {
        onSkillSelected(skill)
    }
}
