// Stand-in for the MyChart SDK core (not served): a fragment that a component host can ask about back navigation and closing.
package com.brivitra.patientengagement.core.component;

public interface IComponentFragment {
    boolean handleBackNavigation();

    /** Whether the fragment may be closed now (it may first finish its own closing work). */
    default boolean canClose() {
        return true;
    }

    void onRetainedConfigurationChange();
}
