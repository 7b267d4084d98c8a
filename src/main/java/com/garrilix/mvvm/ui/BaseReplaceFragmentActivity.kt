package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity whose only content is one fragment. The fragment waits in a static slot, because an
 * Intent cannot carry the instance.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the fragment manager restores the fragment by itself.
        val fragment = pending ?: return
        pending = null
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private var pending: Fragment? = null

        fun startFragment(fragment: Fragment, activity: Activity?) {
            pending = fragment
            activity?.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java))
        }
    }
}
