/*
 * Draws one pill-shaped skill tab and reports a tap by passing its skill to the callback. Whether
 * the tab's key matches the selected key decides the fill, the content colour, and whether a
 * shadow or an outline frames the pill. One modifier chain then fills, clips and makes the pill
 * clickable before padding its content, and an optional icon comes before the name.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.api.Skill

@Composable
fun SkillTabItem(
    skill: Skill,
    selectedSkillKey: String,
    onSkillSelected: (Skill) -> Unit
) {
        // Selection compares keys only, so a tab with key "math" is selected whenever
        // selectedSkillKey is "math", even if the Skill objects differ.
        val selected = skill.key == selectedSkillKey
        val containerColor = if (selected) primaryBlue else white
        val contentColor = if (selected) white else textLight

        // The order of these steps matters: the shadow or border sits outside the fill, clipping
        // before clickable keeps the press ripple inside the circle, and padding last keeps the
        // padded area tappable.
        val modifier = Modifier
            .let { current ->
                if (selected) {
                    current.shadow(
                        elevation = 4.dp,
                        shape = CircleShape,
                        ambientColor = primaryBlue.copy(alpha = 0.3f)
                    )
                } else {
                    current.border(1.dp, borderColor, CircleShape)
                }
            }
            .background(containerColor, CircleShape)
            .clip(CircleShape)
            .clickable { onSkillSelected(skill) }
            .padding(horizontal = 20.dp, vertical = 10.dp)

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading the icon into a local lets the null check narrow its type for the Icon call;
            // when the icon is null, only the text shows.
            val icon = skill.icon
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = skill.name,
                    modifier = Modifier.size(16.dp),
                    tint = contentColor
                )
            }

            Text(
                text = skill.name,
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
}
