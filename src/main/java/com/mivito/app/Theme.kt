/*
 * Top-level Compose Color constants make up the app's palette. Container variants are copies of a
 * base color with lower alpha, and some entries alias others, so editing a base color also changes
 * what derives from it.
 */
package com.mivito.app

import androidx.compose.ui.graphics.Color

val PrimaryGreen = Color(0xFF0D7C3F)
val OnPrimary = Color.White
val PrimaryContainer = PrimaryGreen.copy(alpha = 0.2f)
val SecondaryOrange = Color(0xFFFF9034)
val OnSecondary = Color.White
val SecondaryContainer = SecondaryOrange.copy(alpha = 0.2f)
val Background = Color(0xFF1A1A2E)
val OnBackground = Color.White
val Surface = Color(0xFF242442)
val OnSurface = Color.White
val SurfaceVariant = Color(0xFF2E2E52)
val OnSurfaceVariant = Color(0xFFB0B0CC)
val CardBorder = Color(0xFF3A3A62)
/**
 * These are aliases, so they track CardBorder and SurfaceVariant.
 */
val Outline = CardBorder
val OutlineVariant = SurfaceVariant
val TextPrimary = Color.White
val TextSecondary = Color(0xFFB0B0CC)
val TextTertiary = Color(0xFF7A7A9A)
val Error = Color(0xFFFF5252)
val ErrorContainer = Error.copy(alpha = 0.15f)
val Success = Color(0xFF4CAF50)
val SuccessContainer = Success.copy(alpha = 0.15f)
val Warning = Color(0xFFFFB74D)
val WarningContainer = Warning.copy(alpha = 0.15f)
/**
 * This is a separate literal equal to PrimaryGreen, so it does not follow changes to PrimaryGreen.
 */
val StockPairBadge = Color(0xFF0D7C3F)
val OnStockPairBadge = Color.White
val Skeleton = Color(0xFF2E2E52)
val SkeletonHighlight = Color(0xFF3A3A62)
val Scrim = Color.Black.copy(alpha = 0.6f)
