/*
 * Loads every offer row from the database on a background task, turns each into an OfferModel with
 * a rebuilt image URL, and hands the list to a RecyclerView adapter once the task ends. Each bound
 * row starts its own image download, and tapping a row opens ItemDetails with that offer's fields.
 * logModelList is the shared state: DoLogin fills it on a worker thread, and the adapter is
 * created over that same list only in onPostExecute, so the list stays empty on screen until the
 * query finishes.
 */
package com.renvazo.user.runfaster.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvazo.user.runfaster.DatabaseConnectionClass;
import com.renvazo.user.runfaster.ItemDetails;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.ViewMoreActivity;
import com.renvazo.user.runfaster.model.OfferModel;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Lists every row of the offer table in a vertical list. Submitting a search opens
 * ViewMoreActivity with the query passed under "idvalueNew".
 */
public class LaunchFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private ListAdapter mListadapter;
    /**
     * Filled by DoLogin.doInBackground and then handed by reference to ListAdapter; nothing clears
     * it, so each DoLogin run appends to the rows of any earlier run.
     */
    ArrayList<OfferModel> logModelList = new ArrayList<OfferModel>();
    SearchView searchView;
    /**
     * Set on each submit; the intent gets the query argument directly, not this field.
     */
    public String searchResult;
    /**
     * Created before DoLogin starts, because doInBackground calls CONN() on it.
     */
    DatabaseConnectionClass connectionClass;
    public LaunchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.activity_launch_fragment, container, false);
        mRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.my_recycler_view) ;
        connectionClass = new DatabaseConnectionClass();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        searchView = (SearchView) fragmentView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search View");

        try {
            DoLogin doLogin = new DoLogin();

            // The "" argument is never read by doInBackground; the query runs off the main thread
            // and the list fills before onPostExecute attaches the adapter.
            doLogin.execute("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                searchResult = query;
                Intent intent = new Intent(getActivity(),ViewMoreActivity.class);

                System.out.println("******textvalue.getText()*******" + query);
                // The query goes to ViewMoreActivity exactly as typed, with no trimming or empty
                // check.
                intent.putExtra("idvalueNew", query);
                startActivity(intent);
                // Returning false tells the SearchView the submit was not fully handled here, so
                // it may still run its default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText)
            {
                // Typing alone does nothing; only a submit opens the results screen.
                return false;
            }
        });
        return fragmentView;
    }
    /**
     * Runs the offer query: doInBackground builds the list on a worker thread, then onPostExecute
     * on the main thread attaches the adapter and reports failure, with result and isSuccess
     * carrying the outcome between them.
     */
    public class DoLogin extends AsyncTask<String,String,String>
    {
        String result = "";
        Boolean isSuccess = false;
        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected void onPostExecute(String r)
        {
            // Building the adapter here keeps it from reading logModelList while rows are still
            // being added; after a failure it still shows the rows added before the exception.
            mListadapter = new ListAdapter(logModelList);
            mRecyclerView.setAdapter(mListadapter);
            // On failure r is the exception text; on success it is "" and no toast appears.
            if (!isSuccess) Toast.makeText(getActivity(), r, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                String queryLogin = "SELECT * from offer" ;

                Connection con = connectionClass.CONN();
                ResultSet rs = con.createStatement().executeQuery(queryLogin);
                while (rs.next())
                {
                    // Imagepath may be null; url then stays "" and the offer is still added.
                    String image_url = rs.getString("Imagepath");

                    // rebuild the full image URL from the stored relative path
                    String url = "";
                    if(image_url != null){
                        // The first segment is dropped and the next three kept: "a/b/c/d" splits
                        // to [a, b, c, d], so url is the host plus "/b/c/d". Segments past the
                        // fourth are ignored, and fewer than four segments throws, which the outer
                        // catch turns into a failed run that ends the loop.
                        String[] separated = image_url.split("/");
                        url = "http://www.shop.example/"+separated[1]+"/"+separated[2]+"/"+separated[3];
                        System.out.println("*****image_url****"+url);
                    }

                    // Argument order must match the OfferModel constructor: Itemname, Price,
                    // Offerprice, Offerdate, then the rebuilt URL.
                    logModelList.add(new OfferModel(rs.getString("Itemname"),rs.getString("Price"),
                            rs.getString("Offerprice"),rs.getString("Offerdate"),url));
                }
                // Reached only when every row was read without an exception.
                isSuccess = true;
                con.close();
            }
            catch (Exception ex)
            {
                // Any exception from connecting, querying or splitting a path lands here; result
                // takes its text for onPostExecute to show.
                System.out.println("********ERROR*******"+ex);
                isSuccess = false;
                result =ex.toString();
            }
            // Returns "" on success or the exception text on failure, which onPostExecute shows.
            return result;
        }
    }

    /**
     * Binds OfferModel items to content_launch_fragment rows; the list it holds is the same object
     * DoLogin filled.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        /**
         * Shared by every GetImageFromURL task this adapter starts; each task writes it and then
         * returns it.
         */
        Bitmap bitmap;
        private ArrayList<OfferModel> dataList;

        public ListAdapter(ArrayList<OfferModel> dataList) {
            this.dataList = dataList;
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_launch_fragment,viewGroup,false);
            ListAdapter.ViewHolder vh = new ListAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder viewHolder, int i) {
            viewHolder.productname.setText(dataList.get(i).getProductname());
            viewHolder.listprice.setText(dataList.get(i).getListprice());
            viewHolder.offerprice.setText(dataList.get(i).getOfferprice());
            viewHolder.validity.setText(dataList.get(i).getValidity());

            // Tagging the holder with the same string that is downloaded lets GetImageFromURL
            // check whether this holder still shows this offer when the bitmap arrives.
            viewHolder.imageview.setTag(dataList.get(i).getImagepath());
            // A new download starts on every bind, including a row scrolled back into view, as no
            // bitmap is cached.
            new GetImageFromURL(viewHolder.imageview).execute(dataList.get(i).getImagepath());
            // The listener captures i from this bind; a later bind replaces it, so a tap reads the
            // offer the row currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ItemDetails.class);

                    intent.putExtra("itemname",dataList.get(i).getProductname());
                    intent.putExtra("Price",dataList.get(i).getListprice());
                    // PartNumber and ItemID are fixed literals, identical for every offer, and
                    // Description repeats the product name.
                    intent.putExtra("PartNumber","1234");
                    intent.putExtra("Description",dataList.get(i).getProductname());
                    intent.putExtra("Imagepath",dataList.get(i).getImagepath());
                    intent.putExtra("netprice",dataList.get(i).getOfferprice());
                    intent.putExtra("ItemID","41234");
                    view.getContext().startActivity(intent);


                }
            });

        }

        /**
         * Downloads one image; url is kept so onPostExecute can compare it with the ImageView's
         * tag.
         */
        public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
            ImageView imgV;
            String url;

            public GetImageFromURL(ImageView imgV) {
                this.imgV = imgV;
            }
            @Override
            protected Bitmap doInBackground(String... params) {
                url = params[0];
                bitmap = null;
                try {
                    // For an offer without Imagepath the URL is "", so this throws, the catch logs
                    // it, and the null bitmap is then set because the tag is also "".
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // a recycled row shows only the image of the offer it now holds
                if (url.equals(imgV.getTag())) imgV.setImageBitmap(result);


            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count covers all rows DoLogin added before the adapter
            // was attached.
            return dataList.size();
        }

        /**
         * Looks up the five row views once per inflated row, so binding only sets text, tag and
         * image.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView productname,listprice,offerprice,validity;
            ImageView imageview;

            public ViewHolder(View v) {
                super(v);
                productname = (TextView) v.findViewById(R.id.productname);
                listprice = (TextView) v.findViewById(R.id.listprice);
                offerprice = (TextView) v.findViewById(R.id.offerprice);

                validity = (TextView) v.findViewById(R.id.validity);
                imageview = (ImageView) v.findViewById(R.id.image);
            }
        }
    }



}
