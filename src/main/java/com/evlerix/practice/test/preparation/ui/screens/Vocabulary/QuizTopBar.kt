/*
 * Draws the top bar of the vocabulary quiz and edits the quiz screen's state through the
 * MutableState holders passed in. Back goes through StoreModel.showAdsApp, which runs the action
 * right away for VIP users and otherwise passes it to the ad manager. That action clears the
 * banner flag and pops the back stack. Restart resets index, score, selection and result display
 * in place. The theme button flips isDarkMode, which the caller owns and reads.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import android.app.Activity
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Quiz bar: back (through showAdsApp, like the system back on the quiz screen), restart of the
 * running quiz, and the light/dark switch for the quiz screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizTopBar(
    quizCompleted: MutableState<Boolean>,
    activity: Activity?,
    storeModel: StoreModel,
    navHostController: NavHostController,
    currentQuestionIndex: MutableIntState,
    score: MutableIntState,
    selectedOption: MutableState<String?>,
    showResult: MutableState<Boolean>,
    isDarkMode: MutableState<Boolean>
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.text_quiz),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                activity?.let {
                    // Needs an Activity, so with a null activity the back icon does nothing.
                    storeModel.showAdsApp(it) {
                        // The banner flag is cleared before popping, so the screen underneath sees
                        // areStateBanner as false when it returns.
                        storeModel.updateAreStateBanner(false)
                        navHostController.popBackStack()
                        Log.d("APP_DEBUG", "Back icon clicked on VocabularyQuizScreen, navigate back")
                    }
                }
            }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        actions = {
            // The result screen has its own retry, so the restart action shows only during the quiz.
            if (!quizCompleted.value) {
                // Resets all four values together, so the quiz restarts at question 0 with score
                // 0, no option chosen and no result shown. quizCompleted needs no reset here,
                // because this button is only drawn while it is false.
                IconButton(onClick = {
                    currentQuestionIndex.intValue = 0
                    score.intValue = 0
                    selectedOption.value = null
                    showResult.value = false
                }) {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = "Restart quiz",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            IconButton(onClick = { isDarkMode.value = !isDarkMode.value }) {
                // Flips the shared isDarkMode flag, so both this icon and whatever the caller
                // styles from the flag recompose.
                ThemeToggleIcon(isDarkMode.value)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    )
}
