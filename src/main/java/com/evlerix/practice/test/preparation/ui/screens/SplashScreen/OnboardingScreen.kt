/*
 * Builds three fixed pages, each an icon, a title and a description from string resources, and
 * shows them in a HorizontalPager above a row of page dots and a single button. The pager state is
 * the only state: its current page picks the larger dot, the button label and what a tap does. A
 * tap either animates one page forward or, on the last page, calls onFinish, and swiping moves
 * between pages as well.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.lightGray
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.primaryBlue
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.textDark
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.textLight
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.launch

/**
 * The onboarding pages shown after the splash (and the first-run language choice). The button
 * moves to the next page; on the last page it calls onFinish.
 */
@Composable
fun OnboardingScreen(storeModel: StoreModel, onFinish: () -> Unit) {
    // The list is rebuilt on every composition because stringResource is composable and cannot run
    // inside remember's calculation; its three entries and their order are still fixed.
    val pages = listOf(
        OnboardingPage(Icons.Default.EmojiEvents, stringResource(R.string.conquer), stringResource(R.string.conquer_des)),
        OnboardingPage(Icons.Default.Person, stringResource(R.string.personalized), stringResource(R.string.personalized_des)),
        OnboardingPage(Icons.Default.School, stringResource(R.string.skills), stringResource(R.string.skills_des))
    )
    // pageCount is a lambda over pages.size, giving 3, so it stays correct even though pages is a
    // new list each composition.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val coroutineScope = rememberCoroutineScope()
    // With 3 pages lastIndex is 2, so this is true only on the third page. currentPage is the page
    // nearest the snapped position, so during a swipe it can flip before the swipe settles.
    val isLastPage = pagerState.currentPage == pages.lastIndex

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the height left after the dots row and button, which
        // keeps those at the bottom.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) { index ->
            val page = pages[index]
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = page.image,
                    contentDescription = null,
                    tint = primaryBlue,
                    modifier = Modifier.size(120.dp)
                )
                Spacer(Modifier.height(32.dp))
                Text(
                    text = page.title,
                    color = textDark,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = page.description,
                    color = textLight,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // One dot per page; the current one is drawn in the primary colour.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(vertical = 24.dp)
        ) {
            // The current dot is also 12 dp against 8 dp for the rest, and both size and colour
            // are read from currentPage, so a swipe updates them as well as a tap.
            pages.indices.forEach { index ->
                Box(
                    modifier = Modifier
                        .size(if (index == pagerState.currentPage) 12.dp else 8.dp)
                        .background(if (index == pagerState.currentPage) primaryBlue else lightGray, CircleShape)
                )
            }
        }

        Button(
            onClick = {
                if (isLastPage) {
                    onFinish()
                } else {
                    // The scroll is a suspend call, so it runs in the remembered scope tied to
                    // this composition, and leaving the screen cancels it. From page 0 it targets
                    // page 1 and from page 1 it targets page 2; on page 2 this branch is not
                    // reached.
                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            },
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(containerColor = primaryBlue),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            // The label uses the same isLastPage check as the click, so text_start_learning shows
            // exactly when a tap would call onFinish.
            Text(
                text = stringResource(if (isLastPage) R.string.text_start_learning else R.string.text_continue),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
