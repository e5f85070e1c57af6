/*
 * Builds the learn tab: a scrolling column with a gradient title header, one card per course from
 * StoreModel, and a native ad at the end unless the user is VIP. On first composition it requests
 * the ad, logs a view event, loads completed item ids for every ItemType and then fetches courses.
 * The course list arrives through a collected state flow, so the cards recompose once the fetch
 * publishes new data. CourseCard turns course.progress into a percent label and a bar, and picks a
 * button style by whether progress is above zero. Both buttons pass course.route to the screen,
 * which saves the course as recent and then navigates.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Course
import com.evlerix.practice.test.preparation.api.Skill
import com.evlerix.practice.test.preparation.ui.theme.ColorPrimary
import com.evlerix.practice.test.preparation.ui.theme.colorWhiteCustom
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Container colour of the "continue learning" button, which only started courses show.
 */
private val buttonBlueLight = Color(0xFFE9F2FF)

@Composable
fun LearnScreen(
    storeModel: StoreModel,
    navHostController: NavHostController
) {

    // Delegated state: the list recomposes whenever dataCourses emits, so cards appear once
    // fetchCourses publishes its result.
    val courses by storeModel.dataCourses.collectAsState()
    val context = LocalContext.current
    val activity = context as? Activity
    val nativeAd = storeModel.nativeAdLearnScreen.collectAsState().value
    // Read on every composition; it decides whether the ad item is appended after the course
    // cards.
    val isVipUser by storeModel.vipUser.collectAsState()

    // Keyed on Unit, so this block runs once each time the screen enters composition, not on
    // recomposition; leaving and returning runs it again.
    LaunchedEffect(Unit) {
        storeModel.loadNativeAdLearnScreen(context, "YOUR_NATIVE_AD_UNIT_ID")
        FirebaseAnalyticsManager.logEvent("LearnScreen_Viewed")
        // One load call per enum entry, so any ItemType added later is loaded here without further
        // changes.
        ItemType.entries.forEach { type ->
            storeModel.loadCompletedItemContentIds(type)
        }
        // Runs last in the block, after the ad request, the analytics event and the completed-id
        // loads have been issued.
        storeModel.fetchCourses()
    }

    // The 25dp spacing applies between every item, including between the header and the first
    // course card.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize().background(lightGray),
        contentPadding = PaddingValues(top = 20.dp,bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp),
    ) {
        // The header is a list item, so it scrolls away with the cards instead of staying pinned.
        item {
// Horizontal gradient from ColorPrimary on the left to colorWhiteCustom on the right, behind the
// white title text.
Column (
    modifier = Modifier.fillMaxWidth()
        .background(
            brush = Brush.horizontalGradient(
                listOf(
                    ColorPrimary,
                    colorWhiteCustom
                )
            )
        )
        .padding(top = 20.dp)){
    // With a single child, SpaceBetween leaves the title row at the start edge.
    Row(
        modifier = Modifier
            .padding(top = 5.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The two title strings sit side by side, 6dp apart, aligned on their bottom edges.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                text = stringResource(R.string.text_learn),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = colorWhiteCustom
            )
            Text(
                text = stringResource(R.string.text_tab_bar),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = colorWhiteCustom
            )
        }
    }
}
        }
        // A card opens its course's lesson list (course.route) and saves the course as recent.
        itemsIndexed(courses) { index,it ->

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(25.dp),
            ) {
                // The callback captures this card's course, so the course saved as recent is
                // always the one whose button was pressed; res is that course's route.
                CourseCard(
                    course = it,
                    modifier = Modifier.padding(horizontal = 10.dp), onNavListDataCourse = { res->
                        storeModel.saveRecentCourse(it)
                        navHostController.navigate(res)
                    }
                )
            }

        }
        // The native ad loaded above, for non-VIP users, below the courses.
        if (!isVipUser) {
            item {
                // The ad state is collected again here, and AdBannerContent's result is invoked
                // with this item's LazyItemScope.
                AdBannerContent(storeModel.nativeAdLearnScreen.collectAsState())(this)
            }
        }
    }

}



/**
 * Keeps no selection state itself: every tab gets the same selectedSkillKey and callback, so the
 * caller must pass a new key for the selection to move.
 */
@Composable
fun SkillTabs(
    skills: List<Skill>,
    selectedSkillKey: String,
    onSkillSelected: (Skill) -> Unit
) {

    LazyRow(
        contentPadding = PaddingValues(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(skills) { skill ->
            SkillTabItem(skill = skill, selectedSkillKey = selectedSkillKey, onSkillSelected = onSkillSelected)
        }
    }
}

@Composable
fun CourseCard(
    course: Course,
    modifier: Modifier = Modifier ,
    onNavListDataCourse:(String) ->Unit
) {
    // Strictly greater than zero, so a progress of exactly 0 shows the "not started" label and the
    // gradient start button.
    val isStarted = course.progress > 0f
    // toInt truncates: progress 0.456 gives 45.6, shown as "45%" followed by the completed text.
    val progressText = if (isStarted) {
        "${(course.progress * 100).toInt()}% ${stringResource(R.string.text_completed)}"
    } else {
        stringResource(R.string.text_not_started)
    }

    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The same fixed content description is used for every course type.
                Icon(
                    imageVector = course.iconImageVector,
                    contentDescription = "Course Type",
                    modifier = Modifier.size(20.dp),
                    tint = primaryBlue
                )
                Text(
                    text = stringResource(course.title),
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    color = textDark
                )
            }
            Text(
                text = stringResource(course.description),
                color = textLight,
                fontSize = 14.sp,
                lineHeight = 21.sp,
            )
            HorizontalDivider(color =lightGray)
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Lesson count and hours are shown as stored on the course, each followed by a
                // localized unit word.
                MetaInfo(Icons.Default.List, "${course.lessons} ${stringResource(R.string.text_lesson)}")
                MetaInfo(Icons.Default.Schedule, "${course.hours} ${stringResource(R.string.text_hour)}")
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the track all width left after the spacer and the label; clip
                // follows background, so it trims the inner fill to the pill shape.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(8.dp)
                        .background(lightGray,CircleShape)
                        .clip(CircleShape)
                ) {
                    // Fill width is progress times the track width: progress 0.3 on a 200dp track
                    // fills 60dp, and 0 leaves only the gray track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(course.progress)
                            .height(8.dp)
                            .background(Brush.horizontalGradient(listOf(accentTeal, primaryBlue)),CircleShape)
                    )
                }
                // Extra gap between the track and the label; because the weighted track takes the
                // remaining width, SpaceBetween adds no further space here.
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = progressText,
                    color = textLight,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Both branches call onNavListDataCourse with course.route; only the button's look and
            // label differ.
            if (isStarted) {
                Button(
                    onClick = {onNavListDataCourse(course.route) },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonBlueLight,
                        contentColor = primaryBlue
                    ),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
                ) {
                    Text(stringResource(R.string.text_continue_learning), fontWeight = FontWeight.Bold)
                }
            } else {
                // Diagonal gradient from primaryBlue to accentTeal, the reverse colour order of
                // the progress fill.
                val gradientBrush = Brush.linearGradient(listOf(primaryBlue, accentTeal))
                // The transparent container with zero padding lets courseButtonContent paint the
                // whole button face, and the shadow's ambient colour is a half-transparent
                // primaryBlue.
                Button(
                    onClick = {onNavListDataCourse(course.route)  },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    modifier = Modifier.shadow(
                        elevation = 8.dp,
                        shape = CircleShape,
                        ambientColor = primaryBlue.copy(alpha = 0.5f)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    courseButtonContent(brush = gradientBrush)
                }
            }
        }
    }
}

/**
 * The gradient face of the button for a course not started yet; the button itself is transparent
 * with no padding, so this box paints all of it.
 */
@Composable
fun courseButtonContent(brush: Brush) {
    // Padding comes after background, so the gradient also fills the padded area around the label.
    Box(
        modifier = Modifier
            .background(brush = brush, shape = CircleShape)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(stringResource(R.string.text_start_learning), color = white, fontWeight = FontWeight.Bold)
    }
}

/**
 * The icon has no content description, since the text beside it already carries the meaning.
 */
@Composable
private fun MetaInfo(vector: ImageVector, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Icon(imageVector = vector, contentDescription = null, modifier = Modifier.size(14.dp), tint = textLight)
        Text(text = text, color = textLight, fontSize = 13.sp)
    }
}
