// Stand-in for the MyChart SDK core (not served): a model whose data loads asynchronously.
package com.brivitra.patientengagement.core.model;

public abstract class LiveModel {
    public enum LoadingStatus { UNSPECIFIED, LOADING, SUCCESS, FAILURE }

    public abstract LoadingStatus getLoadingStatus();
}
