// Stand-in for the MyChart SDK (not served): the activity that hosts one of the SDK's component fragments (a MyChart web page, a
// feature screen), named with its arguments in the launch intent.
package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.IComponentFragment;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.NavigationType;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.timer.InactivityTimer;

public class ComponentActivity extends AppCompatActivity implements IComponentHost {
    public static final String EXTRA_FRAGMENT_CLASS = "ComponentActivity.FragmentClass";
    public static final String EXTRA_FRAGMENT_ARGS = "ComponentActivity.FragmentArgs";
    public static final String EXTRA_TITLE = "ComponentActivity.Title";

    private int _containerId;
    private boolean _allowPopUpInterruptions = true;

    /** An intent that opens fragmentClass with arguments in this activity. */
    public static Intent makeIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments, String title) {
        Intent intent = new Intent(context, ComponentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, arguments == null ? new Bundle() : arguments);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /** Adds key/value to the arguments of the fragment the intent opens; returns the intent. */
    public static Intent addToFragmentParameters(Intent intent, String key, String value) {
        Bundle arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);
        if (arguments == null) arguments = new Bundle();
        arguments.putString(key, value);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, arguments);
        return intent;
    }

    public static void putLinkExtra(Intent intent, String key, String link) {
        addToFragmentParameters(intent, key, link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        _containerId = View.generateViewId();
        container.setId(_containerId);
        setContentView(container);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().replace(_containerId, fragment).commit();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment top = getSupportFragmentManager().findFragmentById(_containerId);
                if (top instanceof IComponentFragment && ((IComponentFragment) top).handleBackNavigation()) {
                    return;
                }
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        InactivityTimer.reset();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void launchComponentFragment(Fragment fragment, NavigationType navigationType) {
        getSupportFragmentManager().beginTransaction().replace(_containerId, fragment).addToBackStack(null).commit();
    }

    @Override
    public void closeComponentFragment(int fragmentId) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void setComponentTitle(CharSequence title) {
        setTitle(title);
    }

    @Override
    public void setToolBarExpanded(boolean expanded) {
        if (getSupportActionBar() == null) return;
        if (expanded) getSupportActionBar().show(); else getSupportActionBar().hide();
    }

    @Override
    public boolean handleWebServiceTaskFailed(WebServiceFailedException exception) {
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public void setAllowPopUpInterruptions(boolean allow) {
        _allowPopUpInterruptions = allow;
    }

    public boolean allowsPopUpInterruptions() {
        return _allowPopUpInterruptions;
    }
}
