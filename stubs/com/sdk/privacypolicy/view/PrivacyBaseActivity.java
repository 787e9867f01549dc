// Stand-in for the maker's base of the privacy-policy screens
// (com.sdk.privacypolicy.view.PrivacyBaseActivity), which cannot be had here. On start it hands each
// registered event to onActionEvent; back gives the shown screen's event to onBackAction and closes.
package com.sdk.privacypolicy.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sdk.R;
import com.sdk.privacypolicy.d.ConsentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PrivacyBaseActivity extends AppCompatActivity {

    protected final ConsentEvent consentEvent = new ConsentEvent();
    protected final EventDispatcher eventDispatcher = new EventDispatcher();
    private ConsentEvent action;
    private ConsentEvent shown;

    protected abstract void initializeModules();

    public abstract void onActionEvent(ConsentEvent event);

    public abstract void onStartConsent();

    public abstract void onStopConsent();

    protected abstract void onBackAction(ConsentEvent event);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_consent);
        initializeModules();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ConsentEvent event : eventDispatcher.events) {
            action = event;
            onActionEvent(event);
        }
        onStartConsent();
    }

    @Override
    protected void onStop() {
        onStopConsent();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Only the event that showed a screen reaches onBackAction, so its fallback to this method
        // (for other events) cannot loop.
        if (shown == null) {
            super.onBackPressed();
        } else {
            onBackAction(shown);
            finish();
        }
    }

    protected int getScreenHost() {
        return R.id.sdk_consent_host;
    }

    /** Shows the screen named by tag (the consent screen is the only one) unless it is there. */
    protected void showScreen(int host, boolean addToBackStack, String tag) {
        shown = action;
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(host, new ConsentScreen(), tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        }
    }

    protected static final class EventDispatcher {

        private final List<ConsentEvent> events = new ArrayList<>();

        public void register(PrivacyBaseActivity activity, ConsentEvent[] registered) {
            events.addAll(Arrays.asList(registered));
        }
    }
}
