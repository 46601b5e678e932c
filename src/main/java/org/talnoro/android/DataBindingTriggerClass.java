package org.talnoro.android;

/**
 * This class is required when using Android Data Binding
 * module which is a support library.
 * The purpose of this class is to trigger the code generation for
 * customized binding extensions.
 */
public class DataBindingTriggerClass {
}
