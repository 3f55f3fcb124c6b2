/*
 * Shows the shield-use screen in Compose under the app theme on a full-screen surface. Choosing to
 * go to a toast opens UnitActivity with the chosen collection item and then closes this activity.
 * Choosing later only closes it.
 */
package com.privovio.englishwidget.ui.shield

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme

/**
 * 開始使用防禦盾
 */
class UseShieldActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ToastEnglishTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Calling finish() after starting UnitActivity removes this screen from the
                    // back stack, so pressing back from the unit screen does not return here.
                    UseShieldScreen(
                        goToToast = { collectionItemModel ->
                            UnitActivity.start(this, collectionItemModel)
                            finish()
                        },
                        onLater = {
                            finish()
                        }
                    )
                }
            }
        }
    }
}
