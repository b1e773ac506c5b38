package binding;

/** Supplies binding adapters to the bindings; the app's adapters are all static, so it holds none. */
public interface DataBindingComponent {
}
