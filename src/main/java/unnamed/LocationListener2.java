package unnamed;

public interface LocationListener2
    extends BaseListener 
{
    public void onLocated(int mapX, int mapY);
}
