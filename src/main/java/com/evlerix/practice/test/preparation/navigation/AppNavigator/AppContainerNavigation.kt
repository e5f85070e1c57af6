/*
 * Hosts the app's top-level navigation graph and frames it with a bottom tab bar and an animated
 * banner area. The outer nav controller drives every full-screen route, starting at "splash". A
 * second controller is created here but only handed to the tab bar and to the "main" screen, so
 * tab switching keeps its own back stack. The current outer route decides whether the tab bar
 * appears, and three StoreModel flows decide whether the banner sits under the graph. The same
 * StoreModel instance is passed to every screen, so they all read and change one shared store.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.evlerix.practice.test.preparation.navigation.BottomTabBar.MainScreen
import com.evlerix.practice.test.preparation.navigation.BottomTabBar.MyBottomBar
import com.evlerix.practice.test.preparation.ui.screens.Grammar.GrammarDetailScreen
import com.evlerix.practice.test.preparation.ui.screens.Grammar.GrammarScreen
import com.evlerix.practice.test.preparation.ui.screens.IAP.VipScreen
import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemEssayScreen
import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemListeningScreen
import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemReadingScreen
import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemSpeakingScreen
import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemWritingScreen
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsEssayPracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsListeningPracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsReadingPracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsSpeakingPracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsWritingPracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.SplashScreen.LanguageManagerScreen
import com.evlerix.practice.test.preparation.ui.screens.SplashScreen.SplashScreen
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsEssayScreen
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsListeningScreen
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsReadingScreen
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsSpeakingScreen
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsWritingScreen
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.VocabularyQuizScreen
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.VocabularyTopicDetailScreen
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Builds the whole screen tree once per composition; storeModel and context come from the caller
 * and are passed unchanged to the screens that need them.
 */
@Composable
fun AppContainerNavigation(storeModel: StoreModel, context: Context) {
    // Owns the back stack for all routes declared in the NavHost below; screens receive it to push
    // or pop their own destinations.
    val controller = rememberNavController()
    // Kept separate from controller and hoisted here so MyBottomBar and MainScreen share one
    // instance and stay in sync on the selected tab.
    val bottomNavController = rememberNavController()
    // Reading the entry as State makes this composable recompose after every navigation on
    // controller; before the first destination is attached the value is null.
    val entry = controller.currentBackStackEntryAsState().value
    // This is the route pattern, not the filled-in path, so a grammar detail entry reads
    // "grammar_detail_screen/{grammarTopicId}"; a null entry gives a null route, which hides the
    // tab bar.
    val route = entry?.destination?.route
    // Each collected flow triggers recomposition of this function when it emits, so the banner
    // updates without callers re-invoking it.
    val areStateBanner = storeModel.areStateBanner.collectAsState()
    val vipUser = storeModel.vipUser.collectAsState()
    // Kept as a State object rather than its value, because it is handed whole to BannerContent
    // further down.
    val collapsibleState = storeModel.collapsibleState.collectAsState()
    // The Scaffold measures the bottom bar and reports its height through innerPadding, which the
    // Column applies so content is not drawn under the bar.
    Scaffold(
        bottomBar = {
            if (route == "main") {
                // Only the "main" route shows tabs; every other outer route, splash included,
                // fills the space without them.
                MyBottomBar(bottomNavController)
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // weight(1f) gives the graph whatever height is left after the banner, so showing the
            // banner shrinks the screen above it instead of covering it.
            NavHost(
                navController = controller,
                startDestination = "splash",
                modifier = Modifier.weight(1f),
            ) {
                // The start destination; both exits below remove it from the stack.
                composable(route = "splash") {
                    SplashScreen(
                        context = context,
                        storeModel = storeModel,
                        onNavigateToVipScreen = {
                            // Inclusive popUpTo drops the splash, so Back from the VIP screen
                            // does not return to it.
                            controller.navigate("vip_screen") {
                                popUpTo("splash") { inclusive = true }
                            }
                        },
                        onNavigateToMain = {
                            FirebaseAnalyticsManager.logEvent("splash_screen_navigate_to_main")
                            controller.navigate("main") {
                                // The analytics event is logged before the navigation is
                                // requested, so it is recorded even when main is reached straight
                                // from splash.
                                popUpTo("splash") { inclusive = true }
                            }
                        }
                    )
                }
                // MainScreen gets the tab controller for its inner content and the outer
                // controller so tab content can open full-screen routes here.
                composable(route = "main") {
                    MainScreen(
                        navController = bottomNavController,
                        model = storeModel,
                        mainNavController = controller
                    )
                }
                // The first lambda opens the study detail and the second the VIP screen; both push
                // on top, so Back returns to this list.
                composable("list_item_reading") {
                    ListItemReadingScreen(
                        storeModel,
                        { controller.navigate("item_reading") },
                        { controller.navigate("vip_screen") },
                        controller
                    )
                }
                composable("list_item_listening") {
                    ListItemListeningScreen(
                        storeModel,
                        { controller.navigate("item_listening") },
                        { controller.navigate("vip_screen") },
                        controller
                    )
                }
                composable("list_item_speaking") {
                    ListItemSpeakingScreen(
                        storeModel,
                        { controller.navigate("item_speaking") },
                        { controller.navigate("vip_screen") },
                        controller
                    )
                }
                composable("list_item_writing") {
                    ListItemWritingScreen(
                        storeModel,
                        { controller.navigate("item_writing") },
                        { controller.navigate("vip_screen") },
                        controller
                    )
                }
                composable("list_item_essay") {
                    ListItemEssayScreen(
                        storeModel,
                        { controller.navigate("item_essay") },
                        { controller.navigate("vip_screen") },
                        controller
                    )
                }
                // Detail screens get the outer controller directly and handle their own onward
                // navigation and Back.
                composable("item_reading") {
                    IeltsReadingScreen(storeModel, controller)
                }
                composable("item_listening") {
                    IeltsListeningScreen(storeModel, controller)
                }
                composable("item_speaking") {
                    IeltsSpeakingScreen(storeModel, controller)
                }
                composable("item_writing") {
                    IeltsWritingScreen(storeModel, controller)
                }
                composable("item_essay") {
                    IeltsEssayScreen(storeModel, controller)
                }
                composable("grammar_screen") {
                    GrammarScreen(storeModel, controller)
                }
                // Finishing a practice pops one entry, returning to whichever screen pushed it.
                composable("item_reading_practice") {
                    IeltsReadingPracticeScreen(storeModel, onCompletedPractice = { controller.popBackStack() })
                }
                composable("item_listening_practice") {
                    IeltsListeningPracticeScreen(storeModel, onCompletedPractice = { controller.popBackStack() })
                }
                composable("item_speaking_practice") {
                    IeltsSpeakingPracticeScreen(storeModel, onCompletedPractice = { controller.popBackStack() })
                }
                composable("item_writing_practice") {
                    IeltsWritingPracticeScreen(storeModel, onCompletedPractice = { controller.popBackStack() })
                }
                composable("item_essay_practice") {
                    IeltsEssayPracticeScreen(storeModel, onCompletedPractice = { controller.popBackStack() })
                }
                // Callers navigate to "grammar_detail_screen/<id>"; the id is handed to the screen.
                composable(
                    route = "grammar_detail_screen/{grammarTopicId}",
                    arguments = listOf(navArgument("grammarTopicId") { type = NavType.StringType })
                ) { backStackEntry ->
                    GrammarDetailScreen(storeModel, controller, backStackEntry.arguments?.getString("grammarTopicId"))
                }
                // Takes no route arguments, unlike the grammar detail route above.
                composable(
                    route = "vocabulary_topic_detail_screen",
                ) {
                    VocabularyTopicDetailScreen(storeModel, controller)
                }
                composable(
                    route = "vocabulary_quiz_screen",
                ) {
                    VocabularyQuizScreen(storeModel, controller)
                }
                // Reachable from splash, where the splash is first removed, and from each list
                // screen, where it is pushed on top.
                composable(
                    route = "vip_screen"
                ) {
                    VipScreen(storeModel, controller)
                }
                composable(
                    route = "language_screen"
                ) {
                    // Back here is a plain pop of one entry.
                    LanguageManagerScreen(storeModel, onBackClick = { controller.popBackStack() })
                }
            }
            // The banner area is only shown to non-VIP users
            if (!vipUser.value) {
                // Offsets of { it } mean the full content height, so the banner slides up from
                // below in 300 ms and back down the same way; navigationBarsPadding keeps it above
                // the system bar while the black background fills that strip.
                AnimatedVisibility(
                    visible = areStateBanner.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Black)
                        .navigationBarsPadding(),
                    enter = slideInVertically(
                        animationSpec = tween(300), initialOffsetY = { it }),
                    exit = slideOutVertically(
                        animationSpec = tween(300), targetOffsetY = { it })
                ) {
                    // The State object is passed rather than its value, so reading it happens
                    // inside BannerContent.
                    BannerContent(collapsibleState = collapsibleState)
                }
            }
        }
    }
}
