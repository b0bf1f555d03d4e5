package cn.branolix.wallet.view;

/**
 * Banner pictures. Only the picture contract is used: a banner bean gives its image URL and
 * handles its own click.
 */
public class BannerView {

    public interface IImage {
        String getImgUrl();

        void onClick();
    }
}
