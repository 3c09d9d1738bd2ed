/*
 * Holds one CARS record as thirty-five String values. MainActivity reads them all through the
 * getters, both when it binds a row and when it fills the detail screen's intent. Fields start
 * null and stay null for any key the record lacks.
 */
package net.seldatro.chekicars;

/**
 * One car listing as it is stored under CARS. Each field carries the name of its key in the
 * record, so that the database fills it; the no-argument constructor is for that.
 */
public class Model {

    /**
     * A record key spelled differently from these names leaves its field null. The search key that
     * MainActivity orders by has no field here; it serves only the query's ordering.
     */
    private String image, topoffer, bestoffer, sponsored, title, location, price, date, status,
            carmake, carmodel, yom, color, description, contactname, contactphonenumber, image2,
            image3, image4, image5, image6, image7, image8, image9, image10, image11, image12,
            image13, image14, image15, image16, image17, image18, image19, image20;

    public Model() {
    }

    /**
     * The main photo's path; MainActivity passes it both to the row and as the image extra.
     */
    public String getImage() {
        return image;
    }

    public String getTopoffer() {
        return topoffer;
    }

    public String getBestoffer() {
        return bestoffer;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getCarmake() {
        return carmake;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public String getYom() {
        return yom;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getContactname() {
        return contactname;
    }

    public String getContactphonenumber() {
        return contactphonenumber;
    }

    /**
     * Null for a record with fewer photos; the detail screen then leaves that slot out.
     */
    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage6() {
        return image6;
    }

    public String getImage7() {
        return image7;
    }

    public String getImage8() {
        return image8;
    }

    public String getImage9() {
        return image9;
    }

    public String getImage10() {
        return image10;
    }

    public String getImage11() {
        return image11;
    }

    public String getImage12() {
        return image12;
    }

    public String getImage13() {
        return image13;
    }

    public String getImage14() {
        return image14;
    }

    public String getImage15() {
        return image15;
    }

    public String getImage16() {
        return image16;
    }

    public String getImage17() {
        return image17;
    }

    public String getImage18() {
        return image18;
    }

    public String getImage19() {
        return image19;
    }

    public String getImage20() {
        return image20;
    }
}
