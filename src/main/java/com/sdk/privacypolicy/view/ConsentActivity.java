/*
 * Activity that registers its own event object and its presenter with the dispatcher and hands
 * consent start and stop to the presenter. Events of type 5 show the consent screen or send back
 * presses to the presenter; other back events fall through to default back handling.
 */
package com.sdk.privacypolicy.view;

import com.sdk.privacypolicy.d.ConsentEvent;
import com.sdk.privacypolicy.d.ConsentPresenter;

public class ConsentActivity extends PrivacyBaseActivity {

    protected ConsentPresenter presenter = new ConsentPresenter();

    @Override
    protected void initializeModules() {
        // Type is set before registration so the dispatcher sees the updated event.
        consentEvent.setType(1);
        ConsentEvent[] events = {consentEvent, presenter};
        eventDispatcher.register(this, events);
    }

    @Override
    public void onActionEvent(ConsentEvent event) {
        if (event.getType() == 5) {
            showScreen(getScreenHost(), false, ConsentScreen.TAG);
        }
    }

    @Override
    public void onStartConsent() {
        presenter.onStart();
    }

    @Override
    public void onStopConsent() {
        presenter.onStop();
    }

    @Override
    protected void onBackAction(ConsentEvent event) {
        if (event.getType() == 5) {
            presenter.handleBack();
        } else {
            super.onBackPressed();
        }
    }

}
