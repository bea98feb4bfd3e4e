// Stand-in for the data-binding runtime's DataBindingComponent (com.android.databinding:library, not
// served by any registry). The generated bindings only pass it through.
package android.databinding;

public interface DataBindingComponent {
}
