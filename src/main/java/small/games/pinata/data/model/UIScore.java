/*
 * Mutable pair of candy and gem counts. Each setter and increase method changes this object in
 * place and returns it for chaining, so new UIScore(0, 0).increaseCandy(5).increaseGem(2) ends
 * with candy=5 and gem=2, the values toString prints.
 */
package small.games.pinata.data.model;

public class UIScore {
    private int candy;
    private int gem;


    public UIScore(int candy, int gem) {
        this.candy = candy;
        this.gem = gem;
    }

    public int getCandy() {
        return candy;
    }

    public UIScore setCandy(int candy) {
        this.candy = candy;
        return this;
    }

    public UIScore increaseCandy(int amount) {
        this.candy += amount;
        return this;
    }


    public int getGem() {
        return gem;
    }

    public UIScore setGem(int gem) {
        this.gem = gem;
        return this;
    }

    public UIScore increaseGem(int amount) {
        this.gem += amount;
        return this;
    }
    @Override
    public String toString() {
        return "UIScore{" + "candy=" + candy + ", gem=" + gem + '}';
    }
}
