/*
 * Shows a sideways strip of companies and a fixed set of ten product cards, both filled from a SQL
 * database over JDBC in background AsyncTasks. onCreateView binds every view, starts DoLoginNew to
 * load all Company rows into logModelList for the ListAdapter strip, and starts DoLogin with the
 * Offer category to fill the cards. Each category button stores its category in queryValue, clears
 * companyValue and runs DoLogin again; tapping a company in the strip keeps the category, stores
 * that company's ID in companyValue and runs DoLogin again. DoLogin reads up to ten Inventory rows
 * into its own fields, then on the UI thread copies them into the card views and starts one
 * GetImageFromURL per card image. Tapping a card opens ItemDetails with that card's texts and
 * image URL, while the search box and the view-more button open ViewMoreActivity with typed text
 * or the current category.
 */
package com.renvazo.user.runfaster.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvazo.user.runfaster.DatabaseConnectionClass;
import com.renvazo.user.runfaster.ItemDetails;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.ViewMoreActivity;
import com.renvazo.user.runfaster.model.LogModel;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class CombineFragment extends Fragment {

    /**
     * Text views of the ten product cards: name, list price, offer price and validity for each
     * card, plus one part-number view per card. Only DoLogin.onPostExecute writes them. The card
     * click handlers read their text back as intent extras, so ItemDetails receives exactly the
     * text that is on screen.
     */
    public TextView productname, listprice, offerprice, validity,
            productnamesecond, listpricesecond, offerpricesecond, validitysecond,
            productnamethird, listpricethird, offerpricethird, validitythird,
            productnamefourth, listpricefourth, offerpricefourth, validityfourth,
            productnameFive, listpriceFive, offerpriceFive, validityFive,
            productnameSixth, listpriceSixth, offerpriceSixth, validitySixth,
            productnameSeven, listpriceSeven, offerpriceSeven, validitySeven,
            productnameEingth, listpriceEingth, offerpriceEingth, validityEingth,
            productnameNine, listpriceNine, offerpriceNine, validityNine,
            productnameTen, listpriceTen, offerpriceTen, validityTen,
            partNumberOne, partNumberTwo, partNumberThree, partNumberFour, partNumberFive, partNumberSixth, partNumberSeven, partNumberEingth, partNumberNine, partNumberTen;
    /**
     * ID labels of the ten cards. The first four names are one behind their card: id shows the
     * first card's ID, idone the second, idtwo the third and idthree the fourth, while idFive to
     * idTen match their cards. Each card handler sends its label's text as the ItemID extra.
     */
    TextView id, idone, idtwo, idthree,
            idFive, idSix, idSeven, idEigth, idNine, idTen;
    /**
     * Card images, one per card, each filled by its own GetImageFromURL task after every DoLogin
     * run.
     */
    ImageView image, imagesecond, imagethird, imagefourth, imageFive, imageSix, imageSeven, imageEigth, imageNine, imageTen;
    SearchView searchView;
    /**
     * imageoneValue through imageTengthValue hold each card's rebuilt image URL from the latest
     * DoLogin run and become the Imagepath extra on a card tap. DoLogin sets all ten to null
     * before it queries. queryValue is the category sent as the catename parameter and also the
     * view-more extra. searchResult keeps the last submitted search text.
     */
    public String imageoneValue, queryValue, imagetwoValue, imagethreeValue, imagefourValue, imageFithValue, imageSixthValue, imageSeventhValue, imageEingthValue, imageninthValue, imageTengthValue, searchResult;
    /**
     * Written by the outer GetImageFromURL tasks as they decode each download, then returned as
     * that task's result.
     */
    Bitmap bitmap;
    /**
     * Ten category buttons plus the view-more button. A category handler paints its own button
     * magenta and the other nine white, so after any category tap one button is highlighted and
     * the other nine are white.
     */
    Button brakeBuuton, filterButton, clutchButton, offerButton, hydraulicButton, engineButton, lubesButton, bearingButton, electricalButton, SdeButton, button;
    /**
     * Card containers. A tap on one packs that card's texts and its image URL into an intent for
     * ItemDetails.
     */
    CardView cardviewone, cardviewtwo, cardviewthree, cardviewfour, cardviewFive, cardviewSix, cardviewSeven, cardviewEigth, cardviewNine, cardviewTen;

    /**
     * Supplies the JDBC connections. DoLoginNew and DoLogin each call CONN() once per run and
     * close that connection after the read loop.
     */
    DatabaseConnectionClass connectionClass;
    private RecyclerView mRecyclerView;
    /**
     * Company rows for the sideways strip. DoLoginNew appends to this list on a background thread
     * and then hands the same list to a new ListAdapter. onCreateView clears it before each load.
     */
    ArrayList<LogModel> logModelList = new ArrayList<>();
    /**
     * Replaced by a new adapter each time DoLoginNew finishes.
     */
    private ListAdapter mListadapter;
    /**
     * Modal spinner shown by the category buttons and by company taps. DoLogin.onPostExecute hides
     * it whether the query worked or not.
     */
    public ProgressDialog progress;
    /**
     * Company filter for DoLogin. The category buttons reset it to the literal empty string, so
     * DoLogin searches by category alone. A tap on a company row stores that row's ID, so the
     * query also has to match CompanyID.
     */
    public String companyValue = "";


    /**
     * Builds the screen in one pass: inflate, bind all views, attach listeners, then start the
     * company load and the first Offer load. queryValue is set to "Offer" before this method
     * returns, so any card tap, which can only arrive later on the UI thread, finds a category for
     * its queryValue.equals check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.activity_launch_fragment, container, false);

        // Sideways strip of companies. It gets its adapter only when DoLoginNew finishes.
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
         // One connection helper shared by every task the fragment starts.
         connectionClass = new DatabaseConnectionClass();

        /**=========ProgressBar=======*/
        progress = new ProgressDialog(getActivity());
        // The spinner is created once here and reused by every category and company reload.
        progress.setMessage("Please Wait");
        progress.setIndeterminate(true);
        // Back and outside touches cannot close the dialog, so it goes away only through
        // progress.hide() in DoLogin.onPostExecute.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the company strip scroll sideways instead of down.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        /** binding with Design First image*/
        searchView = (SearchView) v.findViewById(R.id.searchView);
        searchView.setQueryHint("Search View");
        productname = (TextView) v.findViewById(R.id.productname);
        listprice = (TextView) v.findViewById(R.id.listprice);
        offerprice = (TextView) v.findViewById(R.id.offerprice);
        validity = (TextView) v.findViewById(R.id.validity);
        // Opens ViewMoreActivity for the current category; its listener is set further down.
        button = (Button) v.findViewById(R.id.viewmorebutton);
        // The ten category buttons. Each handler below sends a fixed catename string, such as
        // "Filter" or "SDE", to DoLogin.
        filterButton = (Button) v.findViewById(R.id.filter);
        brakeBuuton = (Button) v.findViewById(R.id.brake);
        offerButton = (Button) v.findViewById(R.id.offer);
        clutchButton = (Button) v.findViewById(R.id.clutch);
        hydraulicButton = (Button) v.findViewById(R.id.hydraulic);
        engineButton = (Button) v.findViewById(R.id.engine);
        lubesButton = (Button) v.findViewById(R.id.lubes);
        bearingButton = (Button) v.findViewById(R.id.bearing);
        electricalButton = (Button) v.findViewById(R.id.electrical);
        SdeButton = (Button) v.findViewById(R.id.sde);

        /** binding with Design second image*/
        productnamesecond = (TextView) v.findViewById(R.id.productnamesecond);
        // Each card has the same four text views, with a card suffix in their ids. The fields for
        // cards five to ten use their own spellings, for example productnameEingth bound to
        // R.id.productnameeigth. findViewById returns null for an id missing from the layout, and
        // the first setText on that view would then throw.
        listpricesecond = (TextView) v.findViewById(R.id.listpricesecond);
        offerpricesecond = (TextView) v.findViewById(R.id.offerpricesecond);
        validitysecond = (TextView) v.findViewById(R.id.validitysecond);

        /** binding with Design third image*/
        productnamethird = (TextView) v.findViewById(R.id.productnamethird);
        listpricethird = (TextView) v.findViewById(R.id.listpricethird);
        offerpricethird = (TextView) v.findViewById(R.id.offerpricethird);
        validitythird = (TextView) v.findViewById(R.id.validitythird);

        /** binding with Design forth image*/
        productnamefourth = (TextView) v.findViewById(R.id.productnamefourth);
        listpricefourth = (TextView) v.findViewById(R.id.listpricefourth);
        offerpricefourth = (TextView) v.findViewById(R.id.offerpricefourth);
        validityfourth = (TextView) v.findViewById(R.id.validityfourth);

        /** binding with Design fifth image*/
        productnameFive = (TextView) v.findViewById(R.id.productnamefifth);
        listpriceFive = (TextView) v.findViewById(R.id.listpricefifth);
        offerpriceFive = (TextView) v.findViewById(R.id.offerpricefifth);
        validityFive = (TextView) v.findViewById(R.id.validityfifth);

        /** binding with Design sixth image*/
        productnameSixth = (TextView) v.findViewById(R.id.productnamesixth);
        listpriceSixth = (TextView) v.findViewById(R.id.listpricesixth);
        offerpriceSixth = (TextView) v.findViewById(R.id.offerpricesixth);
        validitySixth = (TextView) v.findViewById(R.id.validitysixth);

        /** binding with Design seventh image*/
        productnameSeven = (TextView) v.findViewById(R.id.productnameseventh);
        listpriceSeven = (TextView) v.findViewById(R.id.listpriceseventh);
        offerpriceSeven = (TextView) v.findViewById(R.id.offerpriceseventh);
        validitySeven = (TextView) v.findViewById(R.id.validityseventh);

        /** binding with Design eighth image*/
        productnameEingth = (TextView) v.findViewById(R.id.productnameeigth);
        listpriceEingth = (TextView) v.findViewById(R.id.listpriceeigth);
        offerpriceEingth = (TextView) v.findViewById(R.id.offerpriceeigth);
        validityEingth = (TextView) v.findViewById(R.id.validityeigth);

        /** binding with Design ninth image*/
        productnameNine = (TextView) v.findViewById(R.id.productnamenine);
        listpriceNine = (TextView) v.findViewById(R.id.listpricenine);
        offerpriceNine = (TextView) v.findViewById(R.id.offerpricenine);
        validityNine = (TextView) v.findViewById(R.id.validitynine);


        /** binding with Design tenth image*/
        productnameTen = (TextView) v.findViewById(R.id.productnameten);
        listpriceTen = (TextView) v.findViewById(R.id.listpriceten);
        offerpriceTen = (TextView) v.findViewById(R.id.offerpriceten);
        validityTen = (TextView) v.findViewById(R.id.validityten);

         /** binding with Design PartNumber*/
        partNumberOne = (TextView) v.findViewById(R.id.partNumber);
        // Part numbers, shown on each card and sent as the PartNumber extra. The first card's view
        // has the plain id partNumber.
        partNumberTwo = (TextView) v.findViewById(R.id.partNumberTwo);
        partNumberThree = (TextView) v.findViewById(R.id.partNumberthree);
        partNumberFour = (TextView) v.findViewById(R.id.partNumberfour);
        partNumberFive = (TextView) v.findViewById(R.id.partNumberfifth);
        partNumberSixth = (TextView) v.findViewById(R.id.partNumbersixth);
        partNumberSeven = (TextView) v.findViewById(R.id.partNumberseventh);
        partNumberEingth = (TextView) v.findViewById(R.id.partNumbereigth);
        partNumberNine = (TextView) v.findViewById(R.id.partNumbernine);
        partNumberTen = (TextView) v.findViewById(R.id.partNumberten);

        /** binding with Design ID*/

        id = (TextView) v.findViewById(R.id.id);
        // R.id.idTwo to R.id.idFour go into idone, idtwo and idthree, so the field names lag their
        // card by one.
        idone = (TextView) v.findViewById(R.id.idTwo);
        idtwo = (TextView) v.findViewById(R.id.idThree);
        idthree = (TextView) v.findViewById(R.id.idFour);
        idFive = (TextView) v.findViewById(R.id.idfifth);
        idSix = (TextView) v.findViewById(R.id.idsixth);
        idSeven = (TextView) v.findViewById(R.id.idseventh);
        idEigth = (TextView) v.findViewById(R.id.ideigth);
        idNine = (TextView) v.findViewById(R.id.idnine);
        idTen = (TextView) v.findViewById(R.id.idten);

        /** binding with Design  imagepath*/

        image = (ImageView) v.findViewById(R.id.image);
        // Image views in the same card order as the text views, each handed to one GetImageFromURL
        // per DoLogin run.
        imagesecond = (ImageView) v.findViewById(R.id.imagesecond);
        imagethird = (ImageView) v.findViewById(R.id.imagethird);
        imagefourth = (ImageView) v.findViewById(R.id.imagefourth);
        imageFive = (ImageView) v.findViewById(R.id.imagefifth);
        imageSix = (ImageView) v.findViewById(R.id.imagesixth);
        imageSeven = (ImageView) v.findViewById(R.id.imageseventh);
        imageEigth = (ImageView) v.findViewById(R.id.imageeigth);
        imageNine = (ImageView) v.findViewById(R.id.imagenine);
        imageTen = (ImageView) v.findViewById(R.id.imageten);

/** ==========Binding with Design CardView ID===========*/
        cardviewone = (CardView) v.findViewById(R.id.card_view);
        // Tap targets for the ten cards, in the same order as the text and image views above.
        cardviewtwo = (CardView) v.findViewById(R.id.card_view_second);
        cardviewthree = (CardView) v.findViewById(R.id.card_view_third);
        cardviewfour = (CardView) v.findViewById(R.id.card_view_fourth);
        cardviewFive = (CardView) v.findViewById(R.id.card_view_fifth);
        cardviewSix = (CardView) v.findViewById(R.id.card_view_sixth);
        cardviewSeven = (CardView) v.findViewById(R.id.card_view_seventh);
        cardviewEigth = (CardView) v.findViewById(R.id.card_view_eigth);
        cardviewNine = (CardView) v.findViewById(R.id.card_view_nine);
        cardviewTen = (CardView) v.findViewById(R.id.card_view_ten);

      // Marks Offer as selected, to match the first card load that queryValue = "Offer" starts
      // below.
      offerButton.setBackgroundColor(Color.MAGENTA);

     /** ============CardView================*/

        cardviewone.setOnClickListener(new View.OnClickListener() {
            // Sends card one's on-screen values to ItemDetails. Any exception in the block is
            // swallowed. imageoneValue is null after a run that returned no first row, and also
            // from the start of every DoLogin read until its first row arrives. Its toString then
            // throws, so the tap opens nothing.
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productname.getText());
                    // Price is the offer price under the Offer category and the list price under
                    // every other category. Example: with queryValue "Brake", Price carries
                    // listprice's text while netprice below still carries offerprice's text.
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerprice.getText());
                    } else {
                        intent.putExtra("Price", listprice.getText());
                    }
                    intent.putExtra("PartNumber", partNumberOne.getText());
                    intent.putExtra("Description", productname.getText());
                    // Logs the image URL. With a null imageoneValue this call already throws,
                    // before any extra for the image is set.
                    System.out.print("*********Image***********" + imageoneValue.toString());
                    // The rebuilt web URL of the card image, not a local path, because DoLogin
                    // stores the rewritten URL here.
                    intent.putExtra("Imagepath", imageoneValue.toString());
                    // netprice is the offer price in every category, unlike Price above.
                    intent.putExtra("netprice", offerprice.getText());
                    // ItemID comes from the id label, which DoLogin fills with the first row's ID
                    // column.
                    intent.putExtra("ItemID", id.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });


        // Card two follows card one's pattern, with the second-card views, imagetwoValue and the
        // idone label.
        cardviewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnamesecond.getText());
                    // The same Offer-or-list choice as card one, read from the second card's
                    // prices.
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpricesecond.getText());
                    } else {
                        intent.putExtra("Price", listpricesecond.getText());
                    }
                    intent.putExtra("PartNumber", partNumberTwo.getText());
                    intent.putExtra("Description", productnamesecond.getText());
                    System.out.print("*********ImageTwo***********" + imagetwoValue.toString());
                    intent.putExtra("Imagepath", imagetwoValue.toString());
                    intent.putExtra("netprice", offerpricesecond.getText());
                    // idone carries the second row's ID because of the offset binding in
                    // onCreateView.
                    intent.putExtra("ItemID", idone.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card three: third-card views, imagethreeValue and the idtwo label. A null
        // imagethreeValue throws in toString, and the tap does nothing.
        cardviewthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnamethird.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpricethird.getText());
                    } else {
                        intent.putExtra("Price", listpricethird.getText());
                    }
                    intent.putExtra("PartNumber", partNumberThree.getText());
                    intent.putExtra("Description", productnamethird.getText());
                    intent.putExtra("Imagepath", imagethreeValue.toString());
                    intent.putExtra("netprice", offerpricethird.getText());
                    intent.putExtra("ItemID", idtwo.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card four: fourth-card views, imagefourValue and the idthree label.
        cardviewfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnamefourth.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpricefourth.getText());
                    } else {
                        intent.putExtra("Price", listpricefourth.getText());
                    }
                    intent.putExtra("PartNumber", partNumberFour.getText());
                    intent.putExtra("Description", productnamefourth.getText());
                    intent.putExtra("Imagepath", imagefourValue.toString());
                    intent.putExtra("netprice", offerpricefourth.getText());
                    intent.putExtra("ItemID", idthree.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card five: the Five views, imageFithValue and idFive.
        cardviewFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameFive.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceFive.getText());
                    } else {
                        intent.putExtra("Price", listpriceFive.getText());
                    }
                    intent.putExtra("PartNumber", partNumberFive.getText());
                    intent.putExtra("Description", productnameFive.getText());
                    intent.putExtra("Imagepath", imageFithValue.toString());
                    intent.putExtra("netprice", offerpriceFive.getText());
                    intent.putExtra("ItemID", idFive.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card six: the Sixth views, imageSixthValue and idSix.
        cardviewSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameSixth.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceSixth.getText());
                    } else {
                        intent.putExtra("Price", listpriceSixth.getText());
                    }
                    intent.putExtra("PartNumber", partNumberSixth.getText());
                    intent.putExtra("Description", productnameSixth.getText());
                    intent.putExtra("Imagepath", imageSixthValue.toString());
                    intent.putExtra("netprice", offerpriceSixth.getText());
                    intent.putExtra("ItemID", idSix.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card seven: the Seven views, imageSeventhValue and idSeven.
        cardviewSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameSeven.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceSeven.getText());
                    } else {
                        intent.putExtra("Price", listpriceSeven.getText());
                    }
                    intent.putExtra("PartNumber", partNumberSeven.getText());
                    intent.putExtra("Description", productnameSeven.getText());
                    intent.putExtra("Imagepath", imageSeventhValue.toString());
                    intent.putExtra("netprice", offerpriceSeven.getText());
                    intent.putExtra("ItemID", idSeven.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Card eight: the Eingth views, imageEingthValue and idEigth.
        cardviewEigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameEingth.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceEingth.getText());
                    } else {
                        intent.putExtra("Price", listpriceEingth.getText());
                    }
                    intent.putExtra("PartNumber", partNumberEingth.getText());
                    intent.putExtra("Description", productnameEingth.getText());
                    intent.putExtra("Imagepath", imageEingthValue.toString());
                    intent.putExtra("netprice", offerpriceEingth.getText());
                    intent.putExtra("ItemID",idEigth.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        // Card nine: the Nine views, imageninthValue and idNine.
        cardviewNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameNine.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceNine.getText());
                    } else {
                        intent.putExtra("Price", listpriceNine.getText());
                    }
                    intent.putExtra("PartNumber", partNumberNine.getText());
                    intent.putExtra("Description", productnameNine.getText());
                    intent.putExtra("Imagepath", imageninthValue.toString());
                    intent.putExtra("netprice", offerpriceNine.getText());
                    intent.putExtra("ItemID", idNine.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        // Card ten: the Ten views, imageTengthValue and idTen. It is filled only when the query
        // returns a full ten rows.
        cardviewTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), ItemDetails.class);
                    intent.putExtra("itemname", productnameTen.getText());
                    if (queryValue.equals("Offer")) {
                        intent.putExtra("Price", offerpriceTen.getText());
                    } else {
                        intent.putExtra("Price", listpriceTen.getText());
                    }
                    intent.putExtra("PartNumber", partNumberTen.getText());
                    intent.putExtra("Description", productnameTen.getText());
                    intent.putExtra("Imagepath", imageTengthValue.toString());
                    intent.putExtra("netprice", offerpriceTen.getText());
                    intent.putExtra("ItemID", idTen.getText());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        // Sends the current category under idvalueNew. The search box uses the same key, so
        // ViewMoreActivity receives either a category string or the user's own text.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ViewMoreActivity.class);
                intent.putExtra("idvalueNew", queryValue);
                startActivity(intent);
            }
        });

        // The company strip loads first. On AsyncTask's default serial executor, the Offer load
        // below starts only after this one finishes.
        try {
            logModelList.clear(); // a recreated view loads the strip afresh
            DoLoginNew doinBackGround = new DoLoginNew();// this is the Asynctask, which is used to process in background to reduce load on app process
            doinBackGround.execute("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

       try {
        // First card load, under the Offer category with no company filter. The spinner is not
        // shown for this run, but DoLogin.onPostExecute still calls hide, which does nothing
        // visible on a dialog that is not showing.
        queryValue = "Offer";
        DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
        doinBackGround.execute("");
    } catch (Exception ex) {
        ex.printStackTrace();
    }

        /*=====================Click Listener============================*/

        filterButton.setOnClickListener(new View.OnClickListener() {
            // Category handler. Like the nine below it, it highlights its button, shows the
            // spinner, sets queryValue to its category, clears the company filter and starts a
            // fresh DoLogin.
            @Override
            public void onClick(View view) {

                try {

                    filterButton.setBackgroundColor(Color.MAGENTA);
                    // White marks a button as unselected. Each category handler highlights its own
                    // button and resets the other nine.
                    clutchButton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    // Shown before the task starts. The matching hide is at the end of
                    // DoLogin.onPostExecute.
                    progress.show();
                    // The literal category string that DoLogin binds to catename.
                    queryValue = "Filter";
                    // Clearing companyValue drops any company picked from the strip, so the
                    // category is searched across all companies.
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    // A new task each time, because an AsyncTask instance can be executed only
                    // once.
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Clutch category, with the same steps as the filter handler.
        clutchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    clutchButton.setBackgroundColor(Color.MAGENTA);
                    filterButton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    // Sent as catename; it has to match the category text stored in Inventory
                    // exactly.
                    queryValue = "Clutch";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Offer category. Besides reloading the cards, it switches the card Price extra back to
        // the offer price.
        offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    offerButton.setBackgroundColor(Color.MAGENTA);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    // The only category value the card handlers test for when they choose the
                    // Price extra.
                    queryValue = "Offer";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Brake category. The field is spelled brakeBuuton in every handler.
        brakeBuuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    brakeBuuton.setBackgroundColor(Color.MAGENTA);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    // Brake runs without a company filter, even if a company was tapped earlier.
                    queryValue = "Brake";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Hydraulic category, with the same steps as the filter handler.
        hydraulicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    hydraulicButton.setBackgroundColor(Color.MAGENTA);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    queryValue = "Hydraulic";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Engine category, with the same steps as the filter handler.
        engineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    engineButton.setBackgroundColor(Color.MAGENTA);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    queryValue = "Engine";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Lubes category. The order of the color calls does not matter, because each targets a
        // different button.
        lubesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    lubesButton.setBackgroundColor(Color.MAGENTA);
                    engineButton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    queryValue = "Lubes";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Bearing category, with the same steps as the filter handler.
        bearingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    bearingButton.setBackgroundColor(Color.MAGENTA);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    queryValue = "Bearing";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Electrical category, with the same steps as the filter handler.
        electricalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    electricalButton.setBackgroundColor(Color.MAGENTA);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    SdeButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    queryValue = "Electrical";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // SDE category, the last of the ten.
        SdeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    SdeButton.setBackgroundColor(Color.MAGENTA);
                    electricalButton.setBackgroundColor(Color.WHITE);
                    bearingButton.setBackgroundColor(Color.WHITE);
                    lubesButton.setBackgroundColor(Color.WHITE);
                    engineButton.setBackgroundColor(Color.WHITE);
                    hydraulicButton.setBackgroundColor(Color.WHITE);
                    brakeBuuton.setBackgroundColor(Color.WHITE);
                    offerButton.setBackgroundColor(Color.WHITE);
                    clutchButton.setBackgroundColor(Color.WHITE);
                    filterButton.setBackgroundColor(Color.WHITE);
                    progress.show();
                    // Upper-case SDE, while the other categories are capitalised words.
                    queryValue = "SDE";
                    companyValue = "";
                    DoLogin doinBackGround = new DoLogin();// this is the Asynctask, which is used to process in background to reduce load on app process
                    doinBackGround.execute("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        /**==================SearchView Click Listener================*/
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting a search opens ViewMoreActivity with the typed text under idvalueNew. The
            // cards on this screen are not reloaded.
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Kept on the fragment after the intent is sent.
                searchResult = query;
                Intent intent = new Intent(getActivity(), ViewMoreActivity.class);
                System.out.println("******textvalue.getText()*******" + query);
                intent.putExtra("idvalueNew", query);
                startActivity(intent);
                // false also leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing. Only a submit opens the results screen.
                return false;
            }
        });
        // The fully wired root view. Both loads may still be running when it is returned.
        return v;
    }

    /**
     * Loads every Company row into logModelList in the background, then installs a new ListAdapter
     * over that list on the UI thread. It runs once per onCreateView, and onPostExecute does not
     * use the result string.
     */
    public class DoLoginNew extends AsyncTask<String, String, String> {
        /**
         * Empty on success, or the exception text after a failure.
         */
        String z = "";
        Boolean isSuccess = false;


        @Override
        protected void onPreExecute() {

            // Only logs. Unlike the category reloads, this load shows no spinner.
            System.out.print("ENter in recyclerview Pre method");
        }

        @Override
        protected void onPostExecute(String r) {
            // Built after doInBackground so the adapter sees the complete list. It wraps
            // logModelList itself, not a copy.
            mListadapter = new ListAdapter(logModelList);
            mRecyclerView.setAdapter(mListadapter);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A fresh connection for this run.
                Connection con = connectionClass.CONN();

                Statement stmt = con.createStatement();
                // Reads every company with no row limit, so the strip has one entry per table row.
                ResultSet rs = stmt.executeQuery("SELECT * from Company");

                while (rs.next()) {
                    String image_url = rs.getString("imagepath");
                    // A null imagepath becomes an empty URL. That row's image download then fails
                    // and its image view is cleared.
                    if (image_url != null) {
                        // Drops the segment before the first slash and puts the next three after
                        // the fixed site prefix. Example: "x/Images/Logos/a.png" splits into x,
                        // Images, Logos and a.png and becomes the prefix plus
                        // "Images/Logos/a.png". A path with fewer than four segments throws here
                        // and ends the loop in the catch. Segments after the fourth are dropped.
                        String[] separated = image_url.split("/");
                        image_url = "http://www.partsshop.example/" + separated[1] + "/" + separated[2] + "/" + separated[3];
                        System.out.println("*****image_url****" + image_url);
                    } else {
                        image_url="";
                    }

                    // One LogModel per row, built from the ID, Name and GSTIN columns and the
                    // rebuilt URL.
                    logModelList.add(new LogModel(rs.getString("ID"), rs.getString("Name"), rs.getString("GSTIN"), image_url));

                }
                // Reached only when the whole result set was read.
                con.close();

            } catch (Exception ex) {
                // Failure is only logged. Rows added before it stay in the list and still appear
                // in the strip once onPostExecute runs.
                System.out.println("********ERROR*******" + ex);
                z = ex.toString();
                isSuccess = true;
            }

            // Ignored by onPostExecute, which installs the adapter in every case.
            return z;
        }


    }

    /**
     * Binds company rows to the strip. Each bind sets the row's texts, starts an image download
     * for its URL, and gives the row a tap handler that filters the cards by that company.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        Bitmap bitmap;
        private ArrayList<LogModel> dataList;

        public ListAdapter(ArrayList<LogModel> data) {
            // Keeps a reference to the caller's list, not a copy.
            this.dataList = data;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Row layout for one company, inflated once per view holder and reused as rows scroll.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_combine_fragmentnew, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // position indexes dataList directly, so the order of the list is the order of the
            // strip.
            holder.id.setText(dataList.get(position).getID());
            holder.companyname.setText(dataList.get(position).getCompanyname());
            holder.gstno.setText(dataList.get(position).getGstNo());
            // Tagging the image view with its URL before the download starts lets
            // GetImageFromURL.onPostExecute drop a bitmap that arrives after the row has been
            // rebound to another company.
            holder.imageview.setTag(dataList.get(position).getImagepath());
            // One download per bind, with no cache, so a row that scrolls back into view fetches
            // its image again.
            new GetImageFromURL(holder.imageview).execute(dataList.get(position).getImagepath());
            // A tap on a company reloads the ten cards for that company.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shown before the reload; DoLogin.onPostExecute hides it.
                        progress.show();
                        // Stores the tapped company's ID and leaves queryValue as it is, so the
                        // cards show that company's items in the category already selected.
                        // Example: with Brake selected, a tap runs the query with catename Brake
                        // and that company's ID.
                        companyValue = dataList.get(position).getID();
                        DoLogin doinBackGround = new DoLogin();
                        doinBackGround.execute("");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per loaded company.
            return dataList.size();
        }

        /**
         * Holds the four row views, found once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageview;
            TextView id, companyname, gstno;

            public ViewHolder(View itemView) {
                super(itemView);
                // Lookups are scoped to the row view, so these ids do not clash with the same ids
                // in the fragment layout.
                id = (TextView) itemView.findViewById(R.id.id);
                companyname = (TextView) itemView.findViewById(R.id.companyname);
                gstno = (TextView) itemView.findViewById(R.id.gstno);
                imageview = (ImageView) itemView.findViewById(R.id.image);
            }
        }

        /**
         * Works the same as the outer GetImageFromURL, but stores the result in the adapter's own
         * bitmap field, and sets it only on a row that still holds that URL.
         */
        public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
            /**
             * Row image view whose tag is compared with url when the download completes.
             */
            ImageView imgV;
            /**
             * URL this task fetched. It is set in doInBackground and read in onPostExecute.
             */
            String url;

            public GetImageFromURL(ImageView imgV) {
                this.imgV = imgV;
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Recorded for the tag check in onPostExecute.
                url = params[0];
                // Cleared first, so a failed download returns null rather than an earlier row's
                // image.
                bitmap = null;
                try {
                    // A blocking network read, which is permitted because doInBackground runs off
                    // the UI thread.
                    InputStream inputStream = new java.net.URL(url).openStream();
                    // Decode Bitmap
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // null when the fetch or the decode failed.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // a recycled row shows only the image of the company it now holds
                if (url.equals(imgV.getTag())) imgV.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Fills the ten cards. doInBackground runs one Inventory query for the current category,
     * filtered by companyValue when it is set, and stores the columns of row k in this task's
     * fields for card k. onPostExecute copies those fields into the card views, starts the image
     * downloads, hides the spinner and shows a toast on failure. Each query uses a new instance,
     * so its fields start null.
     */
    public class DoLogin extends AsyncTask<String, String, String> {
        /**
         * Stays empty on success. After a failure it holds the exception text.
         */
        String z = "";
        /**
         * Set true only after every row was read. When it is false, onPostExecute shows r as a
         * toast.
         */
        Boolean isSuccess = false;

        /**
         * Number of rows read so far. Its value after the increment, from 1 to 10, picks the card
         * a row fills.
         */
        int count = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            // Runs on the UI thread after doInBackground. Fields of cards that got no row are
            // still null, and TextView shows null as empty text. Example: a query returning three
            // rows fills cards one to three and blanks cards four to ten.
            productname.setText(productnameValue);
            listprice.setText(listpriceValue);
            offerprice.setText(offerpriceValue);
            validity.setText(validityValue);
            productnamesecond.setText(productnamesecondValue);
            listpricesecond.setText(listpricesecondValue);
            offerpricesecond.setText(offerpricesecondValue);
            validitysecond.setText(validitysecondValue);

            productnamethird.setText(productnamethirdValue);
            listpricethird.setText(listpricethirdValue);
            offerpricethird.setText(offerpricethirdValue);
            validitythird.setText(validitythirdValue);

            productnamefourth.setText(productnamefourthValue);
            listpricefourth.setText(listpricefourthValue);
            offerpricefourth.setText(offerpricefourthValue);
            validityfourth.setText(validityfourthValue);

            // Debug output for the fifth and sixth card names.
            System.out.println("******productnameFiveValue******" + productnameFiveValue);
            System.out.println("******productnameSixValue******" + productnameSixValue);

            productnameFive.setText(productnameFiveValue);
            listpriceFive.setText(listpriceFiveValue);
            offerpriceFive.setText(offerpriceFiveValue);
            validityFive.setText(validityFiveValue);

            // The sixth card reads the Six fields, which the count == 6 branch fills.
            productnameSixth.setText(productnameSixValue);
            listpriceSixth.setText(listpriceSixValue);
            offerpriceSixth.setText(offerpriceSixValue);
            validitySixth.setText(validitySixValue);

            productnameSeven.setText(productnameSevenValue);
            listpriceSeven.setText(listpriceSevenValue);
            offerpriceSeven.setText(offerpriceSevenValue);
            validitySeven.setText(validitySevenValue);

            productnameEingth.setText(productnameEigthValue);
            listpriceEingth.setText(listpriceEigthValue);
            offerpriceEingth.setText(offerpriceEigthValue);
            validityEingth.setText(validityEigthValue);

            productnameNine.setText(productnameNineValue);
            listpriceNine.setText(listpriceNineValue);
            offerpriceNine.setText(offerpriceNineValue);
            validityNine.setText(validityNineValue);

            productnameTen.setText(productnameTenValue);
            listpriceTen.setText(listpriceTenValue);
            offerpriceTen.setText(offerpriceTenValue);
            validityTen.setText(validityTenValue);

            /**===============Value setText Part Number==============*/

            partNumberOne.setText(partNumberone);
            // Part numbers from the Partnumber column, in card order.
            partNumberTwo.setText(partNumbertwo);
            partNumberThree.setText(partNumberthree);
            partNumberFour.setText(partNumberfour);
            partNumberFive.setText(partNumberfive);
            partNumberSixth.setText(partNumbersix);
            partNumberSeven.setText(partNumberseven);
            partNumberEingth.setText(partNumbereigth);
            partNumberNine.setText(partNumbernine);
            partNumberTen.setText(partNumberten);

            /**===============Value setText ID==============*/

            id.setText(idOne);
            // Card two's label idone gets idTwo, card three's idtwo gets idThree, and so on, to
            // match the offset binding.
            idone.setText(idTwo);
            idtwo.setText(idThree);
            idthree.setText(idFour);
            idFive.setText(idfive);
            idSix.setText(idsix);
            idSeven.setText(idseven);
            idEigth.setText(ideigth);
            idNine.setText(idnine);
            idTen.setText(idten);
            System.out.println("******imageValue********"+imageValue);
            // One download per card. Cards with no row pass null, and rows with no imagepath pass
            // an empty string. Both fail inside GetImageFromURL and blank the image, so no picture
            // from an earlier query stays on an empty card.
            new GetImageFromURL(image).execute(imageValue);
            new GetImageFromURL(imagesecond).execute(imagesecondValue);
            new GetImageFromURL(imagethird).execute(imagethirdValue);
            new GetImageFromURL(imagefourth).execute(imagefourthValue);
            new GetImageFromURL(imageFive).execute(imageFiveValue);
            new GetImageFromURL(imageSix).execute(imageSixValue);
            new GetImageFromURL(imageSeven).execute(imageSevenValue);
            new GetImageFromURL(imageEigth).execute(imageEigthValue);
            new GetImageFromURL(imageNine).execute(imageNineValue);
            new GetImageFromURL(imageTen).execute(imageTenValue);
            // Hides the spinner on success and on failure alike.
            progress.hide();
            // Shown only after a failure, with the exception text that doInBackground returned.
            if (!isSuccess) Toast.makeText(getActivity(), r, Toast.LENGTH_SHORT).show();
        }

        /**
         * Per-run copies of each card's columns. imageValue to imageTenValue feed the downloads in
         * onPostExecute, while the fragment's imageoneValue to imageTengthValue get the same URLs
         * for card taps.
         */
        public String productnameValue, listpriceValue, offerpriceValue, validityValue,
                productnamesecondValue, listpricesecondValue, offerpricesecondValue, validitysecondValue,
                productnamethirdValue, listpricethirdValue, offerpricethirdValue, validitythirdValue,
                productnamefourthValue, listpricefourthValue, offerpricefourthValue, validityfourthValue,
                productnameFiveValue, listpriceFiveValue, offerpriceFiveValue, validityFiveValue,
                productnameSevenValue, listpriceSevenValue, offerpriceSevenValue, validitySevenValue,
                productnameSixValue, listpriceSixValue, offerpriceSixValue, validitySixValue,
                productnameEigthValue, listpriceEigthValue, offerpriceEigthValue, validityEigthValue,
                productnameNineValue, listpriceNineValue, offerpriceNineValue, validityNineValue,
                productnameTenValue, listpriceTenValue, offerpriceTenValue, validityTenValue,
                partNumberone, partNumbertwo, partNumberthree, partNumberfour, partNumberfive, partNumbersix, partNumberseven, partNumbereigth, partNumbernine, partNumberten,
                idOne, idTwo, idThree, idFour, idfive, idsix, idseven, ideigth, idnine, idten,
                imageValue, imagesecondValue, imagethirdValue, imagefourthValue, imageFiveValue, imageSixValue, imageSevenValue, imageEigthValue, imageNineValue, imageTenValue;


        @Override
        protected String doInBackground(String... params) {
            try {

                // A fresh connection per run. If connecting fails, the catch is reached with every
                // card field still null.
                Connection con = connectionClass.CONN();
                // A card that gets no row this run must not keep the image path of an earlier run.
                imageoneValue = imagetwoValue = imagethreeValue = imagefourValue = imageFithValue = imageSixthValue
                        = imageSeventhValue = imageEingthValue = imageninthValue = imageTengthValue = null;

                PreparedStatement stmt;
                ResultSet rs;
                String query;
                System.out.println("*******Enter in If Before********" + companyValue);
                // The category buttons assign the literal "", so their runs take the else branch.
                // A company tap stores an ID string read from the database, so its run takes this
                // branch.
                if (companyValue != "") {
                    System.out.println("*******Enter in If now********" + companyValue);


                    // TOP 10 caps the result at the number of cards. Parameter 1 is the category
                    // and parameter 2 the company ID, bound by position below.
                    query = "SELECT TOP 10 * from Inventory where catename=? and CompanyID=?";
                    stmt = con.prepareStatement(query);
                    stmt.setString(1, queryValue);
                    stmt.setString(2, companyValue);

                } else {
                    System.out.println("*******Enter in Else now********" + companyValue);
                    // Category only, across all companies.
                    query = "SELECT TOP 10 * from Inventory where catename=?";
                    stmt = con.prepareStatement(query);
                    stmt.setString(1, queryValue);
                }

                // Both branches leave a prepared stmt with all its parameters bound before this
                // call.
                rs = stmt.executeQuery();

                // The k-th row read fills the k-th card, in the order the server returns the rows.
                while (rs.next()) {
                    count++;

                    System.out.println("********count********" + count);
                    String image_url;
                    image_url = rs.getString("imagepath");
                    // The same path rewrite as in DoLoginNew. A null path becomes an empty URL.
                    if (image_url != null) {
                        String[] separated = image_url.split("/");
                        image_url = "http://www.partsshop.example/" + separated[1] + "/" + separated[2] + "/" + separated[3];
                        System.out.println("*****image_url****" + image_url);
                    } else {
                        image_url = "";
                    }

                    // Row 1 fills the first card. Every branch stores the URL twice: once in this
                    // task's field for the download, once in the fragment's field for the card
                    // tap.
                    if (count == 1) {
                        productnameValue = rs.getString("Itemname");
                        listpriceValue = rs.getString("Price");
                        offerpriceValue = rs.getString("NetPrice");
                        validityValue = rs.getString("Offerdate");
                        imageValue = image_url;
                        partNumberone = rs.getString("Partnumber");
                        idOne = rs.getString("ID");
                        imageoneValue = image_url;
                    } else if (count == 2) {
                        productnamesecondValue = rs.getString("Itemname");
                        listpricesecondValue = rs.getString("Price");
                        offerpricesecondValue = rs.getString("NetPrice");
                        validitysecondValue = rs.getString("Offerdate");
                        imagesecondValue = image_url;
                        partNumbertwo = rs.getString("Partnumber");
                        idTwo = rs.getString("ID");
                        imagetwoValue = image_url;
                    } else if (count == 3) {
                        productnamethirdValue = rs.getString("Itemname");
                        listpricethirdValue = rs.getString("Price");
                        offerpricethirdValue = rs.getString("NetPrice");
                        validitythirdValue = rs.getString("Offerdate");
                        imagethirdValue = image_url;
                        partNumberthree = rs.getString("Partnumber");
                        idThree = rs.getString("ID");
                        imagethreeValue = image_url;
                    } else if (count == 4) {
                        productnamefourthValue = rs.getString("Itemname");
                        listpricefourthValue = rs.getString("Price");
                        offerpricefourthValue = rs.getString("NetPrice");
                        validityfourthValue = rs.getString("Offerdate");
                        imagefourthValue = image_url;
                        partNumberfour = rs.getString("Partnumber");
                        idFour = rs.getString("ID");
                        imagefourValue = image_url;
                    } else if (count == 5) {
                        productnameFiveValue = rs.getString("Itemname");
                        listpriceFiveValue = rs.getString("Price");
                        offerpriceFiveValue = rs.getString("NetPrice");
                        validityFiveValue = rs.getString("Offerdate");
                        imageFiveValue = image_url;
                        partNumberfive = rs.getString("Partnumber");
                        idfive = rs.getString("ID");
                        imageFithValue = image_url;
                    } else if (count == 6) {
                        productnameSixValue = rs.getString("Itemname");
                        listpriceSixValue = rs.getString("Price");
                        offerpriceSixValue = rs.getString("NetPrice");
                        validitySixValue = rs.getString("Offerdate");
                        imageSixValue = image_url;
                        partNumbersix = rs.getString("Partnumber");
                        idsix = rs.getString("ID");
                        imageSixthValue = image_url;
                    } else if (count == 7) {
                        productnameSevenValue = rs.getString("Itemname");
                        listpriceSevenValue = rs.getString("Price");
                        offerpriceSevenValue = rs.getString("NetPrice");
                        validitySevenValue = rs.getString("Offerdate");
                        imageSevenValue = image_url;
                        partNumberseven = rs.getString("Partnumber");
                        idseven = rs.getString("ID");
                        imageSeventhValue = image_url;
                    } else if (count == 8) {
                        productnameEigthValue = rs.getString("Itemname");
                        listpriceEigthValue = rs.getString("Price");
                        offerpriceEigthValue = rs.getString("NetPrice");
                        validityEigthValue = rs.getString("Offerdate");
                        imageEigthValue = image_url;
                        partNumbereigth = rs.getString("Partnumber");
                        ideigth = rs.getString("ID");
                        imageEingthValue = image_url;
                    } else if (count == 9) {
                        productnameNineValue = rs.getString("Itemname");
                        listpriceNineValue = rs.getString("Price");
                        offerpriceNineValue = rs.getString("NetPrice");
                        validityNineValue = rs.getString("Offerdate");
                        imageNineValue = image_url;
                        partNumbernine = rs.getString("Partnumber");
                        idnine = rs.getString("ID");
                        imageninthValue = image_url;
                    } else if (count == 10) {
                        productnameTenValue = rs.getString("Itemname");
                        listpriceTenValue = rs.getString("Price");
                        offerpriceTenValue = rs.getString("NetPrice");
                        validityTenValue = rs.getString("Offerdate");
                        imageTenValue = image_url;
                        partNumberten = rs.getString("Partnumber");
                        idten = rs.getString("ID");
                        imageTengthValue = image_url;
                    }
                }
                // Reached only when every row was read, so the toast is not shown.
                isSuccess = true;
                // Closed after a full read. On the exception path this line is skipped.
                con.close();

            } catch (Exception ex) {
                // Any failure, including a short image path, stops reading. onPostExecute still
                // runs and shows the rows read before the failure, with the rest left empty, and
                // the failure's text.
                System.out.println("********ERROR*******" + ex);
                z = ex.toString();
                isSuccess = false;
            }
            // Empty on success, or the exception text on failure, which onPostExecute shows.
            return z;
        }
    }


    /**
     * Downloads one image off the UI thread and puts it into the given view. It keeps no URL and
     * does no tag check, so it sets the result whatever that view shows by then.
     */
    public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
        ImageView imgV;

        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            System.out.println("*****url******" + params);
            // Only the first argument is used.
            String url = params[0];
            // Reset so a failed fetch returns null. The field belongs to the fragment, not to this
            // task.
            bitmap = null;
            try {
                // Any exception, from a malformed, empty or null URL or from the network, goes to
                // the catch and leaves the result null.
                InputStream inputStream = new java.net.URL(url).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The decoded bitmap, or null after any failure.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap clears the view, which is how empty cards lose the image of an earlier
            // query.
            imgV.setImageBitmap(bitmap);
        }
    }



}
