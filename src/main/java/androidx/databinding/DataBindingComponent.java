package androidx.databinding;

/**
 * Stand-in for the interface the data binding compiler generates (not served here). It is empty:
 * the app has no binding adapters.
 */
public interface DataBindingComponent {
}
