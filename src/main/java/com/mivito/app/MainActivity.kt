/*
 * Sets up an edge-to-edge window with transparent system bars, then builds a WalletController from
 * an activity result sender and private "wallet" preferences and hands it to the MiviToApp
 * composable.
 */
package com.mivito.app

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Bars are cleared after edge-to-edge so content draws beneath them.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val sender = ActivityResultSender(this)
        val prefs = getSharedPreferences("wallet", Context.MODE_PRIVATE)
        val controller = WalletController(sender, prefs)
        setContent {
            MiviToApp(controller)
        }
    }
}
