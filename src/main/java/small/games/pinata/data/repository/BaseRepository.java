/*
 * Gives each repository subclass a NetworkApi taken from the shared RetrofitInstance when the
 * subclass is constructed.
 */
package small.games.pinata.data.repository;

import small.games.pinata.data.api.NetworkApi;
import small.games.pinata.data.api.RetrofitInstance;

public class BaseRepository {
    protected final NetworkApi networkApi = RetrofitInstance.getInstance().getNetworkApi();
}
