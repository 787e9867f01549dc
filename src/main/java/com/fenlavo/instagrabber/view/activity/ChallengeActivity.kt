/*
 * A CheckpointActivity that builds its own ActivityComponent and injects itself, since it does not
 * extend InjectingActivity.
 */
package com.fenlavo.instagrabber.view.activity

import android.os.Bundle
import com.fenlavo.instagrabber.di.module.ActivityModule
import com.fenlavo.instagrabber.helpers.manager.AppInitializer
import com.fenlavo.instagrabber.network.repository.Repository

/**
 * The page a login's challenge.url asks the user to visit, shown as a checkpoint's is.
 */
class ChallengeActivity : CheckpointActivity() {

    lateinit var repository: Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the field is set before the HtmlActivity
        // setup runs.
        AppInitializer.requireInstance().appComponent.createActivityComponent(ActivityModule()).inject(this)
        super.onCreate(savedInstanceState)
    }
}
