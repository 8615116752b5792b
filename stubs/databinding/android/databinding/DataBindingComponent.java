// Stand-in for the data binding runtime's DataBindingComponent: the generated bindings only pass it around.
package android.databinding;

public interface DataBindingComponent {
}
