package org.talnoro.android.model;

/**
 * The member-identity GraphQL answer to the two-factor update; the app reads only whether the call
 * succeeded.
 */
public class MfaModel {
}
