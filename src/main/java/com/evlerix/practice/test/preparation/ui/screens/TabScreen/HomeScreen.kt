/*
 * Builds the home tab from StoreModel's state flows and one fixed feature card. Every flow is
 * collected with collectAsState, so a change in vipUser, the lesson totals, the course list or the
 * recent list recomposes the screen. A LaunchedEffect refetches the courses when the screen enters
 * composition. One LazyColumn lays out, in order, the progress card, the continue-learning heading
 * with either the recent courses or a no-course notice, the feature cards, and the VIP card. All
 * taps navigate through navHostController, and opening a recent course first saves it as recent
 * again.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * The home tab: overall progress, the recently opened courses, the feature cards and, for
 * non-VIP users, the VIP card. navHostController is the app's controller.
 */
@Composable
fun HomeScreen(storeModel: StoreModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // as? gives null when the composition's context is not itself an Activity, for example a
    // wrapped context; that null is passed to VipCardItem as it is.
    val activity = context as? Activity
    // Each collectAsState starts from the StateFlow's current value and recomposes HomeScreen on
    // every new value.
    val isVipUser by storeModel.vipUser.collectAsState()
    val totalCompletedLessons by storeModel.totalCompletedLessons.collectAsState()
    val overallTotalLessons by storeModel.overallTotalLessons.collectAsState()
    val courses by storeModel.dataCourses.collectAsState()
    val recentCourses by storeModel.dataCoursesRecent.collectAsState()
    // The list is rebuilt on each recomposition, re-reading its strings. route goes to
    // navHostController.navigate unchanged, so it must name a destination in the app's navigation
    // graph.
    val features = listOf(
        Feature(
            title = stringResource(R.string.grammar_title),
            description = stringResource(R.string.grammar_description),
            icon = Icons.Default.MenuBook,
            buttonText = stringResource(R.string.text_start),
            route = "grammar_screen"
        )
    )

    // Rebuilds the courses from the current totals and completed ids, as the learn tab does.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time HomeScreen enters composition, not on the
        // recompositions caused by the flows above.
        storeModel.fetchCourses()
    }

    // contentPadding insets the whole list by 15 dp, and spacedBy puts 25 dp between every pair of
    // items, recent course cards included.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray),
        contentPadding = PaddingValues(15.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        item {
            HomeProgressCard(totalCompletedLessons, overallTotalLessons)
        }

        item {
            Text(
                text = stringResource(R.string.text_continue_learning),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = textDark
            )
        }
        // Either branch follows the heading item, so the heading always shows; an empty recent
        // list gives a single notice item.
        if (recentCourses.isEmpty()) {
            item {
                Text(text = stringResource(R.string.text_no_course), color = textLight, fontSize = 14.sp)
            }
        } else {
            // A stored course keeps the progress it had when saved; the current one is shown.
            items(recentCourses) { recent ->
                val course = courses.firstOrNull { it.route == recent.route } ?: recent
                // The saved course is the looked-up one, so saving refreshes the stored progress,
                // and it happens before navigate. If recent.route is not in courses, the stored
                // copy is both shown and saved back unchanged.
                CourseCard(course = course, onNavListDataCourse = { route ->
                    storeModel.saveRecentCourse(course)
                    navHostController.navigate(route)
                })
            }
        }

        // Feature cards navigate straight to their route, with nothing saved first.
        items(features) { feature ->
            FeatureCard(feature) { route -> navHostController.navigate(route) }
        }

        if (!isVipUser) {
            item {
                // VipCardItem returns something that is invoked with this item's LazyItemScope.
                // Once isVipUser turns true, the whole item leaves the list on the next
                // recomposition.
                VipCardItem(activity, storeModel, navHostController)(this)
            }
        }
    }
}

/**
 * Shows completed and total counts side by side above a bar filled in the proportion completed /
 * total.
 */
@Composable
private fun HomeProgressCard(completed: Int, total: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.text_progress_home),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = textDark
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text("$completed", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = primaryBlue)
                    Text(stringResource(R.string.text_total_lesson_completed_home), fontSize = 13.sp, color = textLight)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text("$total", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = textDark)
                    Text(stringResource(R.string.text_total_all_lesson_home), fontSize = 13.sp, color = textLight)
                }
            }
            // progress is a lambda that is read when the bar draws. The guard turns a total of 0
            // into an empty bar instead of NaN or infinity, and 12 of 48 lessons gives 0.25, a
            // quarter-filled bar.
            LinearProgressIndicator(
                progress = { if (total > 0) completed.toFloat() / total else 0f },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                color = accentTeal,
                trackColor = lightGray
            )
        }
    }
}

/**
 * Shows one feature: the icon and title on a row, the description below, and a button only when
 * the feature has a route.
 */
@Composable
private fun FeatureCard(feature: Feature, onOpen: (String) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and rely on the title next to it.
                Icon(
                    imageVector = feature.icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = primaryBlue
                )
                Text(feature.title, fontWeight = FontWeight.Bold, fontSize = 17.sp, color = textDark)
            }
            Text(feature.description, color = textLight, fontSize = 14.sp, lineHeight = 21.sp)
            // Without a route the card is informational only; with one, the tap hands that route
            // to onOpen.
            feature.route?.let { route ->
                Button(
                    onClick = { onOpen(route) },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = primaryBlue)
                ) {
                    Text(feature.buttonText, color = white, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
