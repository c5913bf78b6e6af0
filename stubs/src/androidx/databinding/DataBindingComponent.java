/*
 * Stand-in for the DataBindingComponent that the databinding compiler generates per app; this
 * build does not run that compiler. No binding adapters exist, so it is empty, as the generated
 * one would be.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
