package cn.branolix.wallet.model;

/**
 * The activity popup announced by the app config: where it shows (layoutPosition), which popup
 * (id), how often a day (times) and what kind it is (type: 5 announcement, 6 promotion).
 */
public class FragmentPopupDetail {
    private int layoutPosition;
    private int id;
    private int times;
    private int type;

    public int getLayoutPosition() {
        return layoutPosition;
    }

    public void setLayoutPosition(int layoutPosition) {
        this.layoutPosition = layoutPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
