// Stand-in for the game's Google Play billing library: told of each finished purchase.
package com.a.a.a;

import com.a.a.b.Purchase;

public interface GooglePayListener {
    void googlePayFinished(int id, Purchase purchase);
}
