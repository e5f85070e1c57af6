/*
 * Renders the profile tab as one scrolling column: a header card, an upgrade card shown only while
 * the store model reports a non-VIP user, two stat cards, and a card of setting rows.
 * ProfileScreen collects VIP status and the completed-lesson count from StoreModel as Compose
 * state, so new values from those flows recompose the screen and can remove the upgrade card. Each
 * setting row is a SettingItem value that carries its own click lambda, and SettingsList picks a
 * row composable by subtype. sendEmail and openLink start external apps through implicit intents,
 * and each first checks that some activity can resolve the intent.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.utils.AdDisplayState
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

// The TabScreen package's shared colours (one declaration each; the other tab files use these).
internal val primaryBlue = Color(0xFF4A90E2)
internal val accentTeal = Color(0xFF50E3C2)
internal val lightGray = Color(0xFFF0F2F5)
internal val textDark = Color(0xFF333333)
internal val textLight = Color(0xFF777777)
internal val white = Color.White
internal val borderColor = Color(0xFFE0E0E0)
private val logoutRed = Color(0xFFE74C3C)

/**
 * The two gradient colours fill the VIP card background, and vipButtonColor serves as both the
 * crown icon tint and the upgrade button's container colour.
 */
private val startGradientColor = Color(0xFF6DD5ED) // Light Blue
private val endGradientColor = Color(0xFFF219B0)
private val vipButtonColor = Color(0xFF90EE90)

@Composable
fun ProfileScreen(storeModel: StoreModel, navHostController: NavHostController) {
    val context: Context = LocalContext.current
    // The safe cast yields null when the composition's context is not itself an Activity, for
    // example a ContextWrapper; the purchase click then does nothing, because purchaseVip is only
    // reached through activity?.let.
    val activity: Activity? = context as? Activity
    // With the initial value false, the first frame treats the user as non-VIP, so the upgrade
    // card can appear until the flow emits true.
    val isVip by storeModel.vipUser.collectAsState(false)
    // No initial value is passed, so the flow's current value is shown as the first stat's number,
    // followed by the lesson label (no study time is recorded, so the stat counts lessons).
    val totalCompletedLessons by storeModel.totalCompletedLessons.collectAsState()
    // The order is fixed: StatsGrid reads index 0 as the lesson stat and index 1 as the exam stat.
    val stats = listOf(
        StatInfo(
            Icons.Default.HourglassTop, stringResource(R.string.text_total_lesson_completed_home),
            "${
                totalCompletedLessons
            } ${stringResource(R.string.text_lesson)}"
        ),
        StatInfo(
            Icons.Default.Checklist, stringResource(R.string.total_all_check),
            "${
                storeModel.completedFullExamsCount
            } ${stringResource(R.string.text_lesson_studied)}"
        )
    )
    // The saved language is read directly during composition rather than remembered, so it is
    // re-read on every recomposition of this screen.
    val currentLanguageCode = LanguageManager.getSavedLanguage(context)
    // The code must match a branch exactly to get its own name; any other code falls to English.
    // For example, "zh-HK" shows its own label, while a plain "zh" shows "English".
    val languageDisplayName = when (currentLanguageCode) {
        "uk" -> "Українська"
        "fi" -> "Finnish"
        "vi" -> "Tiếng Việt"
        "ru" -> "Русский"
        "zh-HK" -> "中文 (香港)"
        "zh-TW" -> "中文 (繁體)"
        "ja" -> "日本語"
        "ko" -> "한국어"
        "he" -> "Hebrew"
        "ar" -> "Arabic"
        else -> "English"
    }

    // Rows appear in the order of this list. The list and its click lambdas are rebuilt on each
    // recomposition, and the notification toggle always starts checked.
    val settingsList = listOf(
        SettingItem.Toggle(
            Icons.Default.Notifications,
            stringResource(R.string.text_notification), true
        ),
        SettingItem.Navigation(
            Icons.Default.Language,
            stringResource(R.string.text_language), languageDisplayName
        ) {
            Log.d("APP_DEBUG", "Language setting clicked")
            // The route string must match a destination registered in the controller's graph,
            // otherwise Navigation throws IllegalArgumentException.
            navHostController.navigate("language_screen")
        },
        SettingItem.Navigation(Icons.Default.Help, stringResource(R.string.text_reply)) {
            Log.d("APP_DEBUG", "Help setting clicked")
            // Opens a mail composer with a fixed recipient, subject and body template. sendEmail
            // percent-encodes the subject and body itself, so the newlines here reach the mail app
            // intact.
            sendEmail(
                context,
                "support@app.example",
                "Problems needing support from TOEFL Practice Test application",
                "Hello Support Team,\n\nI need help with the following issue:\n\n[Describe your issue here]"
            )
        },
        SettingItem.Navigation(Icons.Default.Shield, stringResource(R.string.text_privacy)) {
            Log.d("APP_DEBUG", "Privacy setting clicked")
            // The URL already has an https scheme, so openLink passes it through unchanged.
            openLink(context, "https://privacy.example/policy/")
        }
    )

    // Keying on Unit runs the effect once each time ProfileScreen enters composition, so
    // recompositions do not log again, but leaving the tab and coming back logs another view.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("Profile_Viewed")
    }

    // The 15dp content padding surrounds the whole list, and 25dp separates each of its sections.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray),
        contentPadding = PaddingValues(15.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        item {
            ProfileHeader()
        }

        // VIP Card
        if (!isVip)
            // This item exists only while isVip is false. Once the flow reports true, the next
            // recomposition drops it, and the stats move up.
            item {
                // The purchase flow needs a real Activity and also receives the nav controller.
                VIPCard(onPurchaseClicked = {
                    activity?.let { storeModel.purchaseVip(it, navHostController) }
                })
            }

        // Stats
        item {
            StatsGrid(stats)
        }

        // Settings
        item {
            SettingsList(settingsList, navHostController)
        }
    }
}

/**
 * Hàm gửi email đơn giản.
 *
 * @param context Context của ứng dụng cần để tạo Intent.
 * @param recipient Địa chỉ email người nhận.
 * @param subject Tiêu đề của email (tùy chọn).
 * @param body Nội dung của email (tùy chọn).
 */
fun sendEmail(context: Context, recipient: String, subject: String = "", body: String = "") {
    // Tạo URI theo chuẩn mailto:
    // Dạng: mailto:recipient@example.com?subject=My%20Subject&body=My%20Message
    val uriData = "mailto:$recipient" +
            "?subject=" + Uri.encode(subject) +
            "&body=" + Uri.encode(body)

    // Only the subject and body go through Uri.encode, and the recipient is inserted raw. For
    // example, "Hello Support Team,\n\n" becomes "Hello%20Support%20Team%2C%0A%0A", so spaces,
    // commas and newlines survive the query string.
    val emailUri = uriData.toUri()

    // 1. Tạo Intent
    val intent = Intent(Intent.ACTION_SENDTO, emailUri)

    // Kiểm tra xem có ứng dụng email nào có thể xử lý Intent hay không.
    if (intent.resolveActivity(context.packageManager) != null) {
        // The AdDisplayState flag is raised before the app is left for the mail client; openLink
        // never sets this flag. On Android 11 and later, resolveActivity only sees apps that the
        // manifest makes visible, and otherwise it returns null and this branch is skipped.
        AdDisplayState.setOtherFullScreenAdShowing(true)
        context.startActivity(intent)
    } else {
        // When no client resolves the intent, nothing is launched and the ad flag stays unchanged;
        // the user sees only a short toast.
        Log.e("EmailSender", "No email client found to handle the intent.")
        Toast.makeText(context, "No email client found to handle the intent", Toast.LENGTH_SHORT)
            .show()
    }
}

/**
 * Hàm tiện ích để mở một URL trong trình duyệt web.
 * @param context Context của ứng dụng.
 * @param url Đường dẫn (URL) cần mở.
 */
fun openLink(context: Context, url: String) {
    // Tạo đối tượng Uri từ chuỗi URL
    // Đảm bảo URL bắt đầu bằng "http://" hoặc "https://"
    var finalUrl = url
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        finalUrl = "https://$url"
    }

    val uri = finalUrl.toUri()

    // Tạo Intent hành động VIEW (để xem tài nguyên)
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // Kiểm tra xem có ứng dụng nào có thể xử lý Intent này không (trình duyệt web)
    if (intent.resolveActivity(context.packageManager) != null) {
        // Unlike sendEmail, this path leaves AdDisplayState untouched.
        context.startActivity(intent)
    } else {
        // When no app can view the URI, the failure is only logged, and the user gets no toast.
        Log.e(
            "LinkOpener",
            "No application found to open the link: $finalUrl"
        )
    }
}

@Composable
internal fun ProfileHeader() {
    // The content lambda is empty, so this draws only a white card with rounded corners and
    // elevation.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {

    }
}

@Composable
internal fun VIPCard(onPurchaseClicked: () -> Unit) {
    val cardShape = RoundedCornerShape(16.dp)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = cardShape,
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        // The gradient background uses the same 16dp corner radius as the card shape, so its
        // corners line up with the card's rounded edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        listOf(startGradientColor, endGradientColor)
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Default.WorkspacePremium,
                    contentDescription = "VIP Icon",
                    tint = vipButtonColor,
                    modifier = Modifier.size(50.dp)
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.upgrade_vip),
                    color = white,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.upgrade_vip_des),
                    color = white, fontSize = 15.sp,
                    modifier = Modifier.padding(horizontal = 10.dp)
                )
                Spacer(Modifier.height(15.dp))
                // The button only forwards to the caller's lambda; VIPCard itself knows nothing
                // about purchasing.
                Button(
                    onClick = { onPurchaseClicked() },
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = vipButtonColor),
                    contentPadding = PaddingValues(horizontal = 25.dp, vertical = 10.dp)
                ) {
                    Text(stringResource(R.string.upgrade_vip_now), color = textDark, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
internal fun StatsGrid(stats: List<StatInfo>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both children are read by position, so the list needs at least two entries or indexing
        // throws IndexOutOfBoundsException, and entries past index 1 are never shown.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The minimum intrinsic height lets both cards match the height of the taller one,
            // and the equal weights distribute the width evenly.
            StatCard(stats[0], modifier = Modifier.weight(1f))
            StatCard(stats[1], modifier = Modifier.weight(1f))
        }
    }
}

// The modifier parameter is crucial for the StatsGrid layout
@Composable
private fun StatCard(stat: StatInfo, modifier: Modifier = Modifier) {
    Card(
        // .fillMaxHeight() ensures both cards stretch to match the height of the taller card.
        modifier = modifier.fillMaxHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(2.dp),
    ) {
        Column(
            // .fillMaxSize() makes the Column expand to fill the Card, ensuring
            // verticalArrangement.Center works correctly.
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = stat.icon,
                contentDescription = stat.label,
                tint = accentTeal,
                modifier = Modifier.size(28.dp)
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stat.label,
                color = textLight,
                fontSize = 14.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stat.value,
                color = accentTeal,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
internal fun SettingsList(settings: List<SettingItem>, navHostController: NavHostController) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row's own click handling lives in its item; SettingsList only picks the layout
            // for the subtype and adds separators.
            settings.forEachIndexed { index, item ->
                when (item) {
                    is SettingItem.Toggle -> SettingToggleItem(item)
                    is SettingItem.Navigation -> SettingNavigationItem(item, navHostController)
                    is SettingItem.Action -> SettingActionItem(item)
                }

                // Thêm HorizontalDivider sau mỗi mục, trừ mục cuối cùng
                if (index < settings.lastIndex) {
                    // Separators are drawn only between rows. With four settings, lastIndex is 3,
                    // so dividers follow indices 0, 1 and 2, giving three in all.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = lightGray
                    )
                }
            }
        }
    }
}

// --- Composable cục bộ cho từng loại Item ---

@Composable
private fun SettingToggleItem(item: SettingItem.Toggle) {
    // remember reads initialChecked only once for this position in the composition. Later toggles
    // stay local to this row, nothing is written back, and the value resets to initialChecked when
    // the screen leaves composition.
    val checkedState = remember { mutableStateOf(item.initialChecked) }

    val colorItem = textLight
    // Tapping anywhere on the row and flipping the Switch both write the same state, so either
    // gesture toggles it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { checkedState.value = !checkedState.value }
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 45dp icon width gives every row the same leading column, so labels line up
        // across toggle, navigation and action rows.
        Icon(
            imageVector = item.icon,
            contentDescription = item.text,
            tint = colorItem,
            modifier = Modifier.width(45.dp)
        )
        Text(item.text, modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium)
        Switch(
            checked = checkedState.value,
            onCheckedChange = { checkedState.value = it },
            colors = SwitchDefaults.colors(
                checkedThumbColor = white,
                checkedTrackColor = accentTeal
            )
        )
    }
}

@Composable
private fun SettingNavigationItem(item: SettingItem.Navigation, controller: NavHostController) {
    val colorItem = textLight
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { item.onClick() } // Gọi hành động onClick mà Composable cha đã truyền xuống
            .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = item.icon,
            contentDescription = item.text,
            tint = colorItem,
            modifier = Modifier.width(45.dp)
        )
        // The label's weight of 1f takes all the spare width, pushing the optional value and the
        // chevron to the right edge.
        Text(item.text, modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium)

        // The value text appears only when it is non-null. For example, the language row shows its
        // display name, such as "日本語", before the chevron.
        item.value?.let { value ->
            Text(value, color = colorItem, modifier = Modifier.padding(end = 10.dp))
        }

        // Icon mũi tên ">"
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = colorItem
        )
    }
}

@Composable
private fun SettingActionItem(item: SettingItem.Action) {
    // Action rows have no chevron and no value. They are tinted entirely with the item's own
    // colour, for both the icon and the bold label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { item.onClick() } // Gọi hành động onClick mà Composable cha đã truyền xuống
            .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = item.icon,
            contentDescription = item.text,
            tint = item.color,
            modifier = Modifier.width(45.dp)
        )
        Text(
            item.text,
            modifier = Modifier.weight(1f),
            color = item.color,
            fontWeight = FontWeight.Bold
        )
    }
}
