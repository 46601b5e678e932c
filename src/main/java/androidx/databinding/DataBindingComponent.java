package androidx.databinding;

/**
 * The binding component type the bindings and the runtime name (the data binding compiler writes
 * it per app). The app declares no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
