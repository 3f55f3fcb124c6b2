/*
 * Defines the app's fixed Compose colour palette as top-level constants. Each value is a packed
 * 0xAARRGGBB literal: the first byte is alpha and the next three are red, green and blue. Most
 * names repeat that hex value, so a name shows the exact colour and opacity.
 */
package com.privovio.englishwidget.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * These two keep Material-style names instead of the hex naming used below.
 */
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)

/**
 * Opaque entries start with 0xFF. Such literals exceed Int range, so Kotlin types them as Long and
 * the Color(Long) overload reads the low 32 bits as ARGB.
 */
val ColorFFE3714D = Color(0xffe3714d)
val ColorFF896335 = Color(0xff896335)
/**
 * Alpha 0x33 is 51/255, about 20% opacity. This literal fits in an Int, so it resolves to
 * Color(Int), which uses the same ARGB layout.
 */
val Color33896335 = Color(0x33896335)
val ColorFFDDAF78 = Color(0xffddaf78)
/**
 * Same RGB as ColorFFDDAF78 with alpha 0x66 (102/255, about 40%). Changing one of them does not
 * update the other.
 */
val Color66DDAF78 = Color(0x66ddaf78)
val ColorFFD7D7D7 = Color(0xffd7d7d7)
val ColorFFE9E9E9 = Color(0xffe9e9e9)
val ColorFFDBB17F = Color(0xffdbb17f)
val ColorFFFEF4DB = Color(0xfffef4db)
val ColorFFF1D4A1 = Color(0xfff1d4a1)
val ColorFF563C1C = Color(0xff563c1c)
val ColorFFFFEDBD = Color(0xffffedbd)
val ColorFF7BCF7A = Color(0xff7bcf7a)
val ColorFFB67EEF = Color(0xffb67eef)
val ColorFFFFC634 = Color(0xffffc634)
/**
 * Alpha 0x80 is 128/255, so this is black at roughly 50% opacity.
 */
val Color80000000 = Color(0x80000000)
val ColorFF969696 = Color(0xff969696)
val ColorFFF4C6B8 = Color(0xfff4c6b8)
val ColorFFF4F4F4 = Color(0xfff4f4f4)
/**
 * Same RGB as ColorFF363636 at alpha 0xCC (204/255, about 80%).
 */
val ColorCC363636 = Color(0xcc363636)
val ColorFF363636 = Color(0xff363636)
val ColorFF333333 = Color(0xff333333)
val ColorFF555555 = Color(0xff555555)
val ColorFFF1F1F1 = Color(0xfff1f1f1)
val ColorFFDADADA = Color(0xffdadada)
val ColorFF474747 = Color(0xff474747)
val ColorFFD0D0D0 = Color(0xffd0d0d0)
val ColorFFF5F5F5 = Color(0xfff5f5f5)
/**
 * White at alpha 0x42 (66/255), about 26% opacity.
 */
val Color42FFFFFF = Color(0x42ffffff)
val ColorFF8E8E8E = Color(0xff8e8e8e)
val ColorFF978A7B = Color(0xff978a7b)
val ColorFFD9D9D9 = Color(0xffd9d9d9)
val ColorFF65A3FF = Color(0xff65a3ff)
val ColorFFF2B821 = Color(0xfff2b821)
val ColorFFE8B025 = Color(0xffe8b025)
val ColorFFC9DEFF = Color(0xffc9deff)
val ColorFFFFDC83 = Color(0xffffdc83)
val ColorFF5BB4D4 = Color(0xff5bb4d4)
val ColorFFF9F9F9 = Color(0xfff9f9f9)
val ColorFF3C3C43 = Color(0xff3c3c43)
val ColorFFEAEAEA = Color(0xffeaeaea)
val ColorFFFFA537 = Color(0xffffa537)
val ColorFFF29CDF = Color(0xfff29cdf)
val ColorFFFC7F39 = Color(0xfffc7f39)
val ColorFFB47325 = Color(0xffb47325)
val ColorFF6CB480 = Color(0xff6cb480)
val ColorFFFFA826 = Color(0xffffa826)
val ColorFFC3853A = Color(0xffc3853a)
val ColorFFFF753A = Color(0xffff753a)
val ColorFF94D6FF = Color(0xff94d6ff)
val ColorFF53AFE8 = Color(0xff53afe8)
val ColorFFFB2CA7 = Color(0xfffb2ca7)
val ColorFFFF9A03 = Color(0xffff9a03)
val ColorFFFAFAFA = Color(0xfffafafa)
val ColorFFF0F0F0 = Color(0xfff0f0f0)
val ColorFF53443B = Color(0xff53443b)
val ColorFFF7D4CA = Color(0xfff7d4ca)
val ColorFFFBF2E3 = Color(0xfffbf2e3)
val ColorFFF5E7D6 = Color(0xfff5e7d6)
val ColorFFD8D8D8 = Color(0xffd8d8d8)
val ColorFFFF6915 = Color(0xffff6915)
val ColorFF730000 = Color(0xff730000)
val ColorFFFF4444 = Color(0xffff4444)
val ColorFFDEDEDE = Color(0xffdedede)
val ColorFF5E4999 = Color(0xff5e4999)
val ColorFF2A1E4F = Color(0xff2a1e4f)
val ColorFF463577 = Color(0xff463577)
val ColorFFD3D9E8 = Color(0xffd3d9e8)
val ColorFF8A7AB1 = Color(0xff8a7ab1)
val ColorFFE3CCAF = Color(0xffe3ccaf)
val ColorFF3864C9 = Color(0xff3864c9)
val ColorFFFFF1C1 = Color(0xfffff1c1)
val ColorFFF4DCFF = Color(0xfff4dcff)
val ColorFF9561CA = Color(0xff9561ca)
val ColorFF9AB92B = Color(0xff9ab92b)
val ColorFFF54A5E = Color(0xfff54a5e)
val ColorFF391E85 = Color(0xff391e85)
val ColorFFAA68FF = Color(0xffaa68ff)
val ColorFFFFE5AE = Color(0xffffe5ae)
val ColorFF7E5543 = Color(0xff7e5543)
val ColorFFFBE27B = Color(0xfffbe27b)
val ColorFFEEDFB7 = Color(0xffeedfb7)
val ColorFFEBC894 = Color(0xffebc894)
val ColorFF55B453 = Color(0xff55b453)
val ColorFFFFE4DB = Color(0xffffe4db)
val ColorFFEBF7EB = Color(0xffebf7eb)
val ColorFFFD7F42 = Color(0xfffd7f42)
val ColorFFBB3C95 = Color(0xffbb3c95)
val ColorFF1977F3 = Color(0xff1977f3)
val ColorFFAFA49D = Color(0xffafa49d)
/**
 * A third variant of DDAF78, at alpha 0x4A (74/255, about 29%).
 */
val Color4ADDAF78 = Color(0x4addaf78)
val ColorFF513616 = Color(0xff513616)
val ColorFFC9A685 = Color(0xffc9a685)
val ColorFFE2AC2E = Color(0xffe2ac2e)
val ColorFF760A0A = Color(0xff760a0a)
val ColorFFF1F5DD = Color(0xfff1f5dd)
val ColorFF93A6E1 = Color(0xff93a6e1)
val ColorFFF3EBFC = Color(0xfff3ebfc)
val ColorFFFDE8E8 = Color(0xfffde8e8)
val ColorFFFAF2E8 = Color(0xfffaf2e8)
val ColorFF2D5C68 = Color(0xff2d5c68)
val ColorFFD3AD7B = Color(0xffd3ad7b)
val ColorFFBFADA0 = Color(0xffbfada0)
/**
 * Fully opaque white.
 */
val ColorFFFFFFFF = Color(0xffffffff)
