package small.games.pinata.data.api.response;

public abstract class BS {
    public abstract String getSuccessCode();

    public abstract String getDescribtion();
}
