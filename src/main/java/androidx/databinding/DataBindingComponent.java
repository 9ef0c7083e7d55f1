package androidx.databinding;

/**
 * The binding adapters' component. The data binding compiler generates it; this app's bindings
 * use no adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
