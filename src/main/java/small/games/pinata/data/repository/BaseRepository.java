package small.games.pinata.data.repository;

import small.games.pinata.data.api.NI;
import small.games.pinata.data.api.RI;

public class BaseRepository {
    protected final NI networkApi = RI.getInstance().getNetworkApi();
}
