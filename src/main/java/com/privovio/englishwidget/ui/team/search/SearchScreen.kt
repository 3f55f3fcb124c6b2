/*
 * Renders a group search page: a top bar with a query field and a cancel label, above a lazy list
 * whose contents depend on the state type passed in by the caller. The query text lives only
 * inside the top bar. The caller hears about it only through onSearchClick when the keyboard
 * search action fires, and through onClearClick when the clear icon is tapped. The list's scroll
 * state is handed to OnBottomReached with a lambda that calls loadMore, so paging is driven by the
 * caller's callback. The screen itself keeps no search results.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.OnBottomReached
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.search.model.SearchScreenState
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFD9D9D9
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

/**
 * 搜索小組畫面
 *
 * @param searchScreenState 搜索畫面狀態資料
 * @param onCancelClick 取消按鈕點擊時觸發
 * @param onSearchClick 搜索按鈕點擊時觸發
 * @param onAddClick 新增小組按鈕點擊時觸發
 * @param onGroupClick 小組點擊時觸發
 * @param loadMore 滾動到底部時會觸發
 */
@Composable
fun SearchScreen(
    searchScreenState: SearchScreenState,
    onCancelClick: () -> Unit,
    onSearchClick: (String) -> Unit,
    onAddClick: (MyGroup) -> Unit,
    onGroupClick: (MyGroup) -> Unit,
    loadMore: () -> Unit,
    onClearClick: () -> Unit
) {
    // The list state is remembered so the scroll position survives recomposition; the same
    // instance drives both the LazyColumn and the OnBottomReached hookup, so they must stay the
    // same object.
    val lazyListState = rememberLazyListState()
    lazyListState.OnBottomReached {
        loadMore()
    }
    Scaffold(
        topBar = {
            SearchTopAppBar(
                onCancelClick = onCancelClick,
                onSearchClick = onSearchClick,
                onClearClick = onClearClick
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            state = lazyListState,
        ) {
            // Branch order matters: EmptySearch is tested first, so it wins. Any other state that
            // is not SearchResult falls to the no-result item. For example, EmptySearch yields one
            // EmptySearchItem, while a SearchResult with an empty results list yields zero items
            // and an empty list rather than NoSearchResultItem.
            when {
                searchScreenState is SearchScreenState.EmptySearch -> item { EmptySearchItem() }
                // Because this branch excludes every non-SearchResult state, the else branch below
                // sees searchScreenState smart-cast to SearchResult, which is what makes results
                // reachable there.
                searchScreenState !is SearchScreenState.SearchResult -> item { NoSearchResultItem() }
                else -> items(searchScreenState.results) { group ->
                    SearchGroupItem(
                        group = group,
                        onAddClick = onAddClick,
                        onGroupClick = onGroupClick
                    )
                }
            }
        }
    }
}

/**
 * 搜索頁面Top Bar
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchTopAppBar(
    onCancelClick: () -> Unit,
    onSearchClick: (String) -> Unit,
    onClearClick: () -> Unit
) {
    // The typed query is held here with remember, so it persists across recompositions but is
    // never hoisted. The parent cannot read or reset it except through the callbacks below.
    var inputTextState by remember { mutableStateOf("") }
    // One interaction source is shared by the text field, indicatorLine and the decoration box, so
    // all three see the same focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    // All indicator colors are transparent, so indicatorLine draws no visible underline. The
    // colors still feed the decoration box for text and placeholder tinting.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorFF555555,
        backgroundColor = colorFFF5F5F5,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = colorFFD9D9D9,
    )
    // Style of the typed text itself, passed to BasicTextField. The decoration box colors do not
    // override it.
    val textStyle = TextStyle(
        color = colorFF896335,
        fontSize = 14.nonScaledSp,
        fontWeight = FontWeight.W500,
        fontFamily = boldFontFamily,
    )
    TopAppBar(
        backgroundColor = colorFFDDAF78,
        contentPadding = PaddingValues(horizontal = 10.dp),
    ) {
        // BasicTextField plus TextFieldDecorationBox is used instead of a Material TextField so
        // the vertical content padding can be set to 0dp inside a compact white box. The keyboard
        // Search action sends the current text as is, so an empty field calls onSearchClick with
        // an empty string.
        BasicTextField(
            value = inputTextState,
            onValueChange = { inputTextState = it },
            modifier = with(TextFieldDefaults) {
                // Weight 0.85 here and 0.15 on the cancel label split the bar's row width. Padding
                // comes before background, so the 10dp margin sits outside the white rounded box
                // rather than inside it.
                Modifier
                    .weight(0.85F)
                    .padding(vertical = 10.dp, horizontal = 10.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .indicatorLine(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors
                    )
            },
            enabled = true,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                onSearchClick(inputTextState)
            }),
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
        ) { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = inputTextState,
                visualTransformation = VisualTransformation.None,
                innerTextField = innerTextField,
                singleLine = true,
                enabled = true,
                isError = false,
                interactionSource = interactionSource,
                colors = colors,
                contentPadding = PaddingValues(vertical = 0.dp),
                trailingIcon = {
                    if (inputTextState.isNotEmpty()) {
                        // The clear icon appears only while the field has text, and it disappears
                        // as soon as the text becomes empty.
                        Icon(
                            painter = painterResource(id = R.drawable.close),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                // The local text is reset before the caller is notified. That
                                // empties the field and removes this icon on the next
                                // recomposition, independent of what onClearClick does.
                                inputTextState = ""
                                onClearClick()
                            },
                            tint = Color.Unspecified,
                        )
                    }
                }
            )
        }
        // Cancel label taking the remaining 0.15 of the row. Clip comes before clickable so the
        // click ripple is confined to the 5dp rounded corners. maxLines = 1 keeps the narrow slot
        // from wrapping.
        Text(
            text = getString(id = R.string.cancel_button),
            modifier = Modifier
                .weight(0.15F)
                .clip(RoundedCornerShape(5.dp))
                .clickable(onClick = {
                    onCancelClick()
                }),
            color = Color.White,
            fontSize = 13.nonScaledSp,
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * 找不到搜索結果時顯示頁面
 */
@Composable
fun NoSearchResultItem() {
    // Shown as a single list item. The image sits 95dp below the item's top, with the failure
    // message 30dp under it, centred horizontally.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.toast_run),
            contentDescription = null,
            modifier = Modifier.padding(top = 95.dp)
        )

        Text(
            text = getString(id = R.string.team_search_failed),
            modifier = Modifier.padding(top = 30.dp),
            color = colorFF555555,
            fontSize = 17.nonScaledSp,
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 搜索未輸入關鍵字時顯示頁面
 */
@Composable
fun EmptySearchItem() {
    // Same layout and spacing as NoSearchResultItem, with a different image and the instruction
    // string. Changing one layout usually means changing both to keep them aligned.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.toast_mobile),
            contentDescription = null,
            modifier = Modifier.padding(top = 95.dp)
        )

        Text(
            text = getString(id = R.string.team_search_instruction),
            modifier = Modifier.padding(top = 30.dp),
            color = colorFF555555,
            fontSize = 17.nonScaledSp,
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
