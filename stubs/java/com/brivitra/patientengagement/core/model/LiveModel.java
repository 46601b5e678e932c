// Stand-in for the MyChart SDK core (not served): a model whose data loads asynchronously; a ViewModel, so a screen's models outlive its views.
package com.brivitra.patientengagement.core.model;

import androidx.lifecycle.ViewModel;

public abstract class LiveModel extends ViewModel {
    public enum LoadingStatus { UNSPECIFIED, LOADING, SUCCESS, FAILURE }

    public abstract LoadingStatus getLoadingStatus();
}
