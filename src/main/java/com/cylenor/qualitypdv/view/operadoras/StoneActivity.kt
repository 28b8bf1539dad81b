/*
 * An Android activity with no members of its own, relying entirely on AppCompatActivity.
 */
package com.cylenor.qualitypdv.view.operadoras

import androidx.appcompat.app.AppCompatActivity

class StoneActivity : AppCompatActivity() {
}
