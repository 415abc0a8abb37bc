package la;

import android.content.Context;

/** Builds the model loader for one model class, taking the loaders it stands on from the registry. */
public interface o_2<T, Y> {
    n_2<T, Y> a(Context context, c_2 registry);

    /** Tears the factory down. */
    void a();
}
