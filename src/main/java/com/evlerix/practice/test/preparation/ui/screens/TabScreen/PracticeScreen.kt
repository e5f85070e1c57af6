/*
 * Shows the practice tab: a scrolling list of full practice exams read from StoreModel, each drawn
 * as a card with five sections, with native ad rows mixed in for non-VIP users. PracticeScreen
 * collects StoreModel's flows as Compose state and starts the ad and exam loads once on entry. It
 * then shows one of four outputs: loading dots, an error message, an empty message or the exam
 * list. ExamItem turns each exam into SectionItem rows, and on each click either stores the
 * section data in StoreModel and opens its route or sends the user to "vip_screen". SectionItem
 * shows a Start button for unfinished sections and a view button for completed ones, so only one
 * of its two callbacks can be reached at a time.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Subject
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.FullIELTSTest
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

// Practice screen colors (the shared ones are declared once for the package)
private val completedGray = Color(0xFFA0A0A0)
private val iconBackgroundBlue = Color(0xFFE9F2FF)

/**
 * All input comes through storeModel's flows, read below as Compose state. When StoreModel emits
 * new exams, a new loading flag, an ad or a VIP change, the list is rebuilt from the new values.
 */
@Composable
fun PracticeScreen(storeModel: StoreModel, navHostController: NavHostController) {
    // fullExams is handled three ways below: null gives the error text, an empty list gives the
    // empty text, and any other list is drawn item by item.
    val fullExams by storeModel.fullExams.collectAsState()
    val isLoading by storeModel.isLoadingFullExam.collectAsState()
    // The ad can arrive after the exams. Because nativeAd is collected state, ad rows appear in
    // the list as soon as it turns non-null, without reloading the exams.
    val nativeAd by storeModel.nativeAdPracticeScreen.collectAsState()
    val isVipUser by storeModel.vipUser.collectAsState()
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // LaunchedEffect block.
    val context = LocalContext.current

    // Load full exams

    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs when the screen enters composition and not on later
        // recompositions. The view event is therefore logged, and both loads requested, once per
        // entry rather than on every state change. The event is logged before either load is
        // started.
        FirebaseAnalyticsManager.logEvent("PracticeScreen_Viewed")

        // The ad unit id string is passed to StoreModel unchanged. Any result of this call is
        // ignored here; the screen reads the ad only from the nativeAdPracticeScreen flow
        // collected above.
        storeModel.loadNativeAdPracticeScreen(context, "ca-app-pub-0000000000000000/0000000000")
        // In the same way, the exams and the loading flag are read only from fullExams and
        // isLoadingFullExam, so the UI shows whatever state this call leaves in those flows.
        storeModel.loadDataFullTest()
    }

    // Every row, including the header and each ad, is a separate LazyColumn item. The 25 dp
    // spacing therefore falls between every pair of rows, and the 20 dp vertical content padding
    // sits above the header and below the last row.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray),
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        // The header item is emitted in every state, so the loading, error and empty outputs all
        // appear beneath it.
        item {
            Text(
                "Full Exam",
                color = primaryBlue,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )
        }

        // The branches are checked in order. isLoading wins even when fullExams is null, so a
        // first load shows the dots rather than the error text. fullExams is a delegated local, so
        // Kotlin cannot smart-cast it after a null check. That is why the later branches use ?.
        // and !!, even though the last branch is reached only with a non-null, non-empty list.
        if (isLoading) {
            item {
                // Loading state
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The dots animate only while this item is composed, so the animation stops as
                    // soon as isLoading turns false.
                    LoadingDotsAnimation()
                }
            }
        } else if (fullExams == null) {
            // Shown only when loading has finished and fullExams is still null.
            item {
                // Error state
                Text(
                    text = "Unable to load exams",
                    color = textDark,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center
                )
            }
        } else if (fullExams?.isEmpty() == true) {
            // For example, an emptyList() lands here and shows "No exam available", while null
            // goes to the error branch above.
            item {
                // Empty state
                Text(
                    text = "No exam available",
                    color = textLight,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Display real exam data with native ads
            fullExams!!.forEachIndexed { index, exam ->
                item {
                    // examNumber is one-based and comes from the list position, so the third exam
                    // is titled number 3 whatever its examId is.
                    ExamItem(
                        exam = exam,
                        examNumber = index + 1,
                        storeModel = storeModel,
                        navHostController = navHostController,
                        isVipUser = isVipUser

                    )
                }
              // Inserts an ad row after every fourth exam. With 9 exams, only index 3 and index 7
              // satisfy (index + 1) % 4 == 0, so ads follow exams 4 and 8 and none follows exam 9.
              // Nothing is inserted for VIP users or while nativeAd is null.
              if ((index + 1) % 4 == 0 && nativeAd != null && !isVipUser ) {
                  item {
                      PracticeScreenAdItem(nativeAd)
                  }
              }
            }
        }
    }
}

/**
 * Draws three 12 dp dots in a row whose size and opacity pulse in turn. All six animated values
 * come from one InfiniteTransition, so they share a single clock.
 */
@Composable
fun LoadingDotsAnimation() {
    // 1. Create an InfiniteTransition that runs as long as this composable is part of the composition
    val infiniteTransition = rememberInfiniteTransition(label = "loadingDotsTransition")

    // Define the number of dots
    val dotCount = 3

    // Define animation parameters
    val animationDuration = 900 // Total duration for one full pulse cycle
    // Each dot's keyframes are shifted by index * staggerDelay within the 900 ms cycle. Dot 0 goes
    // 0.5 at 0 ms, 1.0 at 150 ms and 0.5 at 300 ms; dot 1 uses 300, 450 and 600 ms; dot 2 uses
    // 600, 750 and 900 ms. With dotCount 3, the last keyframe lands exactly on animationDuration,
    // so changing either value changes how the windows fit.
    val staggerDelay = 300   // Delay before each dot starts its animation

    // Create a list of animated values (scale and alpha) for each dot
    val dotScales = List(dotCount) { index ->
        infiniteTransition.animateFloat(
            initialValue = 0.5f, // Smallest size and lowest alpha
            targetValue = 1.0f,  // Largest size and full opacity
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    // initialStartOffset also delays only the first run of each dot, by 0, 300 or
                    // 600 ms. After that, every dot restarts each animationDuration.
                    durationMillis = animationDuration
                    // Keyframes define the sequence of values for the animation cycle
                    0.5f at (staggerDelay * index) with LinearEasing // Start small and transparent
                    1.0f at (staggerDelay * index + staggerDelay / 2) with LinearEasing // Peak
                    0.5f at (staggerDelay * index + staggerDelay) with LinearEasing // Return to start
                },
                repeatMode = RepeatMode.Restart, // Restart the animation after it completes
                initialStartOffset = StartOffset(staggerDelay * index) // Apply the stagger
            ),
            label = "dotScale$index"
        )
    }

    // Uses the same timing and offset as dotScales but with 0.4 as the low value. Scale and alpha
    // for the same index therefore peak together, and at its lowest a dot is drawn at half size
    // and 40% opacity.
    val dotAlphas = List(dotCount) { index ->
        infiniteTransition.animateFloat(
            initialValue = 0.4f, // Start with slightly more transparency
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = animationDuration
                    // Keyframes define the sequence of values for the animation cycle
                    0.4f at (staggerDelay * index) with LinearEasing // Start small and transparent
                    1.0f at (staggerDelay * index + staggerDelay / 2) with LinearEasing // Peak
                    0.4f at (staggerDelay * index + staggerDelay) with LinearEasing // Return to start
                },
                repeatMode = RepeatMode.Restart, // Restart the animation after it completes
                initialStartOffset = StartOffset(staggerDelay * index) // Apply the stagger
            ),
            label = "dotAlpha$index"
        )
    }


    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The loop reads dotScales[i] and dotAlphas[i], so the loop bound and both lists must all
        // come from dotCount to stay in range.
        for (i in 0 until dotCount) {
            // graphicsLayer scales only the drawing, not the measured size. Each Box keeps its 12
            // dp layout slot, so the row does not shift while dots pulse between 6 dp and 12 dp.
            // graphicsLayer comes before background in the chain, so the circle drawn by
            // background is what gets scaled and faded.
            Box(
                modifier = Modifier
                    .size(12.dp) // Base size of the dot
                    // Apply the animated scale and alpha
                    .graphicsLayer(
                        scaleX = dotScales[i].value,
                        scaleY = dotScales[i].value,
                        alpha = dotAlphas[i].value
                    )
                    .background(primaryBlue, CircleShape) // Main color and shape
            )

            // Add spacing between dots
            if (i < dotCount - 1) {
                // The i < dotCount - 1 check leaves no trailing gap, so three dots get two 8 dp
                // spacers and stay centred.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}


/**
 * Draws one exam as a white rounded card with a numbered title and one SectionItem each for
 * listening, reading, speaking, writing and essay. For non-VIP users it overlays a VIP badge on
 * the card's top-right corner. Each section's callbacks either store data in storeModel and
 * navigate, or divert to "vip_screen", depending on isVipUser.
 */
@Composable
fun ExamItem(
    exam: FullIELTSTest,
    examNumber: Int,
    modifier: Modifier = Modifier,
    storeModel: StoreModel,
    navHostController: NavHostController,
    isVipUser: Boolean
) {
    // The outer Box lets the badge stack over the card. The caller's modifier is applied only
    // here, not to the Card.
    Box(modifier = modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Header with icon and title
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Description,
                        contentDescription = "Exam",
                        modifier = Modifier.size(20.dp),
                        tint = primaryBlue
                    )

                    // The title uses the positional examNumber passed in by PracticeScreen, not a
                    // field of exam.
                    Text(
                        text = "TOEFL Practice Test ${examNumber}",
                        color = textDark,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                HorizontalDivider(color = lightGray)

                // Sections with actual completion status
                SectionItem(
                    title = "Listening",
                    completed = exam.listening.isCompleted,
                    onClickStart = {
                        if (isVipUser) {
                            // For VIP users the order is fixed: the exam id and the section's data
                            // are written to storeModel before navigate is called, so both are
                            // already set when the route is pushed. Start uses the updatePractice
                            // setter and the "_practice" route; View uses the updateLesson setter
                            // and the plain route. The other four sections repeat this pattern
                            // with their own data.
                            storeModel.updateExamID(exam.examId)
                            storeModel.updatePracticeListening(exam.listening.data)
                            navHostController.navigate("item_listening_practice")
                        } else {
                            // Non-VIP users are sent to "vip_screen", and nothing is written to
                            // storeModel.
                            navHostController.navigate("vip_screen")
                        }
                    },
                    onClickView = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            // View passes the same exam.listening.data, but through the lesson
                            // setter instead of the practice one.
                            storeModel.updateLessonListening(exam.listening.data)
                            navHostController.navigate("item_listening")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    }
                )

                SectionItem(
                    title = "Reading",
                    completed = exam.reading.isCompleted,
                    onClickStart = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updatePracticeReading(exam.reading.data)
                            navHostController.navigate("item_reading_practice")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    },
                    onClickView = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updateLessonReading(exam.reading.data)
                            navHostController.navigate("item_reading")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    }
                )

                SectionItem(
                    title = "Speaking",
                    completed = exam.speaking.isCompleted,
                    onClickStart = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updatePracticeSpeaking(exam.speaking.data)
                            navHostController.navigate("item_speaking_practice")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    },
                    onClickView = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updateLessonSpeaking(exam.speaking.data)
                            navHostController.navigate("item_speaking")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    }
                )

                SectionItem(
                    title = "Writing",
                    completed = exam.writing.isCompleted,
                    onClickStart = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updatePracticeWriting(exam.writing.data)
                            navHostController.navigate("item_writing_practice")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    },
                    onClickView = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updateLessonWriting(exam.writing.data)
                            navHostController.navigate("item_writing")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    }
                )

                SectionItem(
                    title = "Essay",
                    completed = exam.essay.isCompleted,
                    onClickStart = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updatePracticeEssay(exam.essay.data)
                            navHostController.navigate("item_essay_practice")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    },
                    onClickView = {
                        if (isVipUser) {
                            storeModel.updateExamID(exam.examId)
                            storeModel.updateLessonEssay(exam.essay.data)
                            navHostController.navigate("item_essay")
                        } else {
                            navHostController.navigate("vip_screen")
                        }
                    }
                )
            }
        }

        // The badge is composed only when isVipUser is false, matching the clicks above that
        // redirect those users to "vip_screen".
        if (!isVipUser) {
            // Aligned TopEnd with zIndex 1 so it draws above the Card. Its 16 dp topEnd radius
            // equals the Card's corner radius, so the badge follows the rounded corner, and the 8
            // dp bottomStart rounds the edge that faces into the card.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 0.dp, end = 0.dp)
                    .zIndex(1f)
                    .background(
                        Color(0xFFFFA726), // Your orange color
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 16.dp,
                            bottomEnd = 0.dp,    // Không bo tròn phía dưới bên phải
                            bottomStart = 8.dp
                        )
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_crown),
                    contentDescription = "VIP Content",
                    modifier = Modifier.size(16.dp)
                )
                Text(
                    text = "VIP",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Draws one section row: an icon and title on the left and, on the right, a status group. The
 * status group is either a completed marker with a view button calling onClickView, or a gradient
 * Start button calling onClickStart. For any given completed value, only one of the two callbacks
 * is wired into the UI.
 */
@Composable
fun SectionItem(
    title: String,
    completed: Boolean,
    onClickStart: () -> Unit,
    onClickView: () -> Unit
) {
    // The icon is chosen by matching title exactly, so the labels passed by ExamItem must keep
    // this spelling. Any other title, including one with different letter case, falls back to the
    // Subject icon.
    val icon = when (title) {
        "Listening" -> Icons.Default.Headphones
        "Reading" -> Icons.Default.MenuBook
        "Writing" -> Icons.Default.EditNote
        "Speaking" -> Icons.Default.Mic
        "Essay" -> Icons.Default.Article
        else -> Icons.Default.Subject
    }

    // SpaceBetween pushes the label group to the left edge and the status or button group to the
    // right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(20.dp),
                tint = textDark
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = title,
                color = textDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Sits between the two groups, so it keeps at least 8 dp between them even when the row is
        // tight.
        Spacer(modifier = Modifier.width(8.dp))

        // completed comes from the section's isCompleted flag, so which button is shown changes
        // only when a new exam value reaches this composable.
        if (completed) {
            // Completed state
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Hoàn thành",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Green
                )

                Text(
                    text = stringResource(id = R.string.text_completed),
                    color = Color.Green,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Nút xem (chỉ cho completed)
                Button(
                    onClick = onClickView,
                    modifier = Modifier
                        .height(32.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = lightGray,
                        contentColor = textDark
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    // The 12 dp horizontal padding set on the Button surrounds this row and sets
                    // the pill's width at the fixed 32 dp height.
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Bắt đầu",
                            modifier = Modifier.size(16.dp),
                            tint = textLight
                        )

                        Text(
                            text = stringResource(id = R.string.text_completed),
                            color = textLight,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        } else {
            // Not completed state
            val gradientBrush = Brush.linearGradient(
                colors = listOf(primaryBlue, accentTeal)
            )
            // Nút bắt đầu (primary)
            Button(
                onClick = onClickStart,
                modifier = Modifier
                    .shadow(
                        elevation = 4.dp,
                        shape = CircleShape,
                        ambientColor = primaryBlue.copy(alpha = 0.3f)
                    )
                    .height(32.dp)
                ,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The Button has a transparent container and zero content padding, so this Box's
                // gradient fills the whole CircleShape. The 12 by 6 dp padding is applied inside
                // the Box, after the background, so the gradient also covers the padded area. The
                // shadow's ambient colour is primaryBlue at 30% alpha, matching the gradient's
                // start colour.
                Box(
                    modifier = Modifier
                        .background(gradientBrush, CircleShape)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Bắt đầu",
                            modifier = Modifier.size(16.dp),
                            tint = white
                        )

                        Text(
                            text = stringResource(id = R.string.text_start),
                            color = white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
