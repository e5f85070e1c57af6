/*
 * Displays an HTML fragment in Compose through an embedded WebView: the factory builds the WebView
 * once with JavaScript and zoom controls off and a transparent background, and the update block
 * wraps the fragment in a full page whose CSS sets font, color, spacing and list numbering, then
 * reloads it.
 */
package com.evlerix.practice.test.preparation.ui.components

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

/**
 * fontSize becomes CSS pixels, so 16f is written as font-size: 16.0px.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: Float = 16f
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                // A default WebViewClient keeps any followed link loading inside this WebView
                // instead of opening an external browser.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = false
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                // With useWideViewPort, the page honours the viewport meta tag in the generated
                // HTML and is zoomed out to fit the view width.
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
            }
        },
        update = { webView ->
            val colorHex = if (color != Color.Unspecified) {
                // Masking with 0xFFFFFF drops the alpha byte to give six hex digits: Color.Red is
                // 0xFFFF0000 as ARGB and becomes #FF0000, so any transparency is lost.
                String.format("#%06X", 0xFFFFFF and color.toArgb())
            } else {
                "#000000" // Mặc định là màu đen nếu không chỉ định gì cả
            }
            val newHtml = """
                <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <style type="text/css">
                        body {
                            font-family: sans-serif; /* Chọn font chung */
                            font-size: ${fontSize}px;
                            color: $colorHex;
                            margin: 0; /* Loại bỏ margin mặc định của body */
                            padding: 0; /* Loại bỏ padding mặc định của body */
                            line-height: 1.5; /* Cải thiện khả năng đọc */
                        }
                        ol {
                            list-style-type: decimal; /* Đảm bảo kiểu đánh số thập phân */
                            padding-left: 20px; /* Điều chỉnh thụt lề cho các mục danh sách */
                        }
                        li {
                            margin-bottom: 5px; /* Thêm khoảng cách giữa các mục danh sách */
                        }
                        /* Có thể thêm các kiểu cho các thẻ HTML phổ biến khác nếu cần */
                        p { margin-bottom: 1em; }
                        strong { font-weight: bold; }
                        em { font-style: italic; }
                    </style>
                </head>
                <body>
                    $html
                </body>
                </html>
            """.trimIndent()
            webView.loadDataWithBaseURL(null, newHtml, "text/html", "UTF-8", null)
        }
    )
}
