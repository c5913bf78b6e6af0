package androidx.databinding;

/**
 * Generated per app by the databinding compiler, which this build does not run; no binding
 * adapters exist, so it is empty, as the generated one would be.
 */
public interface DataBindingComponent {
}
