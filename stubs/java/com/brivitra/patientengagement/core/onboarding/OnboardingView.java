// Stand-in for the MyChart SDK (not served): pages of explanation the user swipes through, dismissed at the end.
package com.brivitra.patientengagement.core.onboarding;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class OnboardingView {
    public interface DismissListener {
        void onDismissed(boolean actionCompleted);
    }

    private List<Fragment> _pages = new ArrayList<>();
    private int _current;
    private final DismissListener _listener;

    public OnboardingView(DismissListener listener) {
        _listener = listener;
    }

    public List<Fragment> getAdapterFragmentList() {
        return _pages;
    }

    public void setAdapterFragmentList(List<Fragment> pages) {
        _pages = new ArrayList<>(pages);
        _current = 0;
    }

    public Fragment getCurrentPage() {
        return _pages.isEmpty() ? null : _pages.get(_current);
    }

    /** Back one page; false on the first. */
    public boolean goBack() {
        if (_current == 0) return false;
        _current--;
        return true;
    }

    public void dismissPager(boolean actionCompleted) {
        _listener.onDismissed(actionCompleted);
    }
}
