/*
 * Runs an admin form that saves a car listing with one thumbnail photo. OpenGallery opens an image
 * chooser, and onActivityResult keeps the picked Uri in ImageUri and shows a preview. The save
 * button calls ValidateProductData, which copies every input and label into the activity's fields
 * and shows a toast for the first required value that is missing. Only when every check passes
 * does StoreProductInformation run: it uploads the image to Storage, resolves the image's download
 * URL, then writes one map to two database nodes. These steps pass data only through the shared
 * fields, so each save uses the values copied by the validation just before it.
 */
package net.seldatro.chekicars;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class CarsAdminSponsoredActivity extends AppCompatActivity
{
    /**
     * Values copied from the views when save is pressed. The upload and database callbacks read
     * them later, so a second save started before the first one finishes overwrites the values the
     * first one will write.
     */
    private String CarMake,CarModel,Yom,ItemCategory,Price,Description, saveCurrentDate,Color,downloadImageUrl,saveCurrentTime,productRandomKey,Name,bestoffer,sponsored,search,Location,carmake,Status,ContactName,ContactPhoneNumber,topoffer,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12,image13,image14,image15,image16,image17,image18,image19,image20;
    /**
     * Labels whose text is read as it stands and stored unchanged. This activity never sets their
     * text, so the saved values are whatever the layout or other code put there.
     */
    TextView browseBTN1,topofferTXT,bestofferTXT,sponsoredTXT,item_categoryTXT,image2TXT,image3TXT,image4TXT,image5TXT,image6TXT,image7TXT,image8TXT,image9TXT,image10TXT,image11TXT,image12TXT,image13TXT,image14TXT,image15TXT,image16TXT,image17TXT,image18TXT,image19TXT,image20TXT;
    /**
     * Request code passed to startActivityForResult. onActivityResult acts only on results that
     * carry this code.
     */
    private static final int GalleryPick=1;
    private Button saveBTN;
    /**
     * Null until a photo is picked. Validation refuses to save while it is null, so
     * StoreProductInformation can use it without a null check.
     */
    private Uri ImageUri;
    private EditText nameEDT,carmakeEDT,carmodelEDT,yomEDT,colorEDT,priceEDT,statusEDT,locationEDT,descriptionEDT,contactnameEDT,contactphonenumberEDT;
    private ImageView   ImageView_scroll1;
    /**
     * Both records are written under the same key, one below "BeiMtaani" and one below "CARS".
     */
    private DatabaseReference ProductsRef,ProductsRef2;
    private StorageReference ProductImagesRef;

    /**
     * One dialog is reused for every save. Each outcome of the upload and of each write dismisses
     * it.
     */
    private ProgressDialog loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_admin_sponsored);

        // The Storage folder that holds the thumbnails. Each file name is built from the picked
        // Uri and the record key.
        ProductImagesRef =   FirebaseStorage.getInstance().getReference().child("BeiMtaani Photos");
        ProductsRef =        FirebaseDatabase.getInstance().getReference().child("BeiMtaani");
        ProductsRef2 =        FirebaseDatabase.getInstance().getReference().child("CARS");

        ImageView_scroll1 = findViewById(R.id.imageView_scroll1);
        nameEDT = findViewById(R.id.edit_text_admin_food_item_name);
        carmakeEDT = findViewById(R.id.edit_text_admin_food_item_make);
        carmodelEDT = findViewById(R.id.edit_text_admin_food_item_model);
        priceEDT = findViewById(R.id.edit_text_admin_food_item_price);
        statusEDT = findViewById(R.id.edit_text_admin_food_item_status);
        locationEDT = findViewById(R.id.edit_text_admin_food_item_location);
        yomEDT = findViewById(R.id.edit_text_admin_food_item_yom);
        colorEDT = findViewById(R.id.edit_text_admin_food_item_colour);
        descriptionEDT = findViewById(R.id.edit_text_admin_food_item_description);
        contactnameEDT = findViewById(R.id.edit_text_admin_sellername);
        contactphonenumberEDT = findViewById(R.id.edit_text_admin_sellerphonenumber);

        // The item category is read from a label, not from an input, and is saved without any
        // check.
        item_categoryTXT = findViewById(R.id.received_item_category);

        topofferTXT = findViewById(R.id.textView_topoffer);
        bestofferTXT = findViewById(R.id.textView_bestoffer);
        sponsoredTXT = findViewById(R.id.textView_sponsored);

        image2TXT = findViewById(R.id.textView_image2);
        image3TXT = findViewById(R.id.textView_image3);
        image4TXT = findViewById(R.id.textView_image4);
        image5TXT = findViewById(R.id.textView_image5);
        image6TXT = findViewById(R.id.textView_image6);
        image7TXT = findViewById(R.id.textView_image7);
        image8TXT = findViewById(R.id.textView_image8);
        image9TXT = findViewById(R.id.textView_image9);
        image10TXT = findViewById(R.id.textView_image10);
        image11TXT = findViewById(R.id.textView_image11);
        image12TXT = findViewById(R.id.textView_image12);
        image13TXT = findViewById(R.id.textView_image13);
        image14TXT = findViewById(R.id.textView_image14);
        image15TXT = findViewById(R.id.textView_image15);
        image16TXT = findViewById(R.id.textView_image16);
        image17TXT = findViewById(R.id.textView_image17);
        image18TXT = findViewById(R.id.textView_image18);
        image19TXT = findViewById(R.id.textView_image19);
        image20TXT = findViewById(R.id.textView_image20);

        browseBTN1 = findViewById(R.id.button_browseImage1);
        saveBTN = findViewById(R.id.button_save_food_item) ;
        // Created once, here, and shown again on each save.
        loadingBar = new ProgressDialog(this);

        browseBTN1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGallery();

            }
        });

        // The two helper methods below are declared inside this anonymous listener, so only a
        // click on save can reach them.
        saveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValidateProductData();
            }

            // Copies the views into the fields, then tests the required values in a fixed order.
            // Only the first one that fails shows a toast, and only a full pass leads to
            // StoreProductInformation.
            private void ValidateProductData()
            {
                Name= nameEDT.getText().toString();
                CarMake= carmakeEDT.getText().toString();
                // A lower-case copy of the make, stored under its own key beside the typed form,
                // so a value typed as "Toyota" is also saved as "toyota".
                carmake= carmakeEDT.getText().toString().toLowerCase();
                CarModel= carmodelEDT.getText().toString();
                // The model is kept twice: as typed under "carmodel", and in lower case under
                // "search".
                search= carmodelEDT.getText().toString().toLowerCase();
                Price= priceEDT.getText().toString();
                Status= statusEDT.getText().toString();
                Location= locationEDT.getText().toString();
                Yom= yomEDT.getText().toString();
                Color= colorEDT.getText().toString();
                Description= descriptionEDT.getText().toString();
                ContactName= contactnameEDT.getText().toString();
                ContactPhoneNumber= contactphonenumberEDT.getText().toString();

                ItemCategory= item_categoryTXT.getText().toString();

                // The three offer flags come from labels, so they are saved as text, not as
                // booleans.
                topoffer= topofferTXT.getText().toString();
                bestoffer= bestofferTXT.getText().toString();
                sponsored= sponsoredTXT.getText().toString();

                // The nineteen extra image slots are label texts copied unchanged. This screen
                // uploads only the thumbnail.
                image2= image2TXT.getText().toString();
                image3= image3TXT.getText().toString();
                image4= image4TXT.getText().toString();
                image5= image5TXT.getText().toString();
                image6= image6TXT.getText().toString();
                image7= image7TXT.getText().toString();
                image8= image8TXT.getText().toString();
                image9= image9TXT.getText().toString();
                image10= image10TXT.getText().toString();
                image11= image11TXT.getText().toString();
                image12= image12TXT.getText().toString();
                image13= image13TXT.getText().toString();
                image14= image14TXT.getText().toString();
                image15= image15TXT.getText().toString();
                image16= image16TXT.getText().toString();
                image17= image17TXT.getText().toString();
                image18= image18TXT.getText().toString();
                image19= image19TXT.getText().toString();
                image20= image20TXT.getText().toString();

                // The photo is checked first, so with no photo and no name only "Thumbnail Photo
                // required" shows. TextUtils.isEmpty is true only for length zero, so a value of
                // spaces passes. The make is not in the list, so it may be empty.
                if (ImageUri == null)
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Thumbnail Photo required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Name))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Item Name required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(CarModel))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Car Model required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Price))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Price required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Status))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Status required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Location))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Location required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Yom))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Year Of Manufacture required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Color))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Color required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Description))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Description required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(ContactName))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Contact Name required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(ContactPhoneNumber))
                {
                    Toast.makeText(CarsAdminSponsoredActivity.this, "Contact Phone Number required", Toast.LENGTH_SHORT).show();
                }

                else
                    {
                    StoreProductInformation();
                }
            }


            // Shows the blocking progress bar, builds the record key from the clock, uploads the
            // thumbnail, and chains the URL lookup and the database writes onto the upload's
            // callbacks.
            private void StoreProductInformation()
            {
                loadingBar.setTitle("Add New Item");
                loadingBar.setMessage("Uploading...");
                // With outside touches ignored, the bar stays up until a failure or completion
                // callback dismisses it.
                loadingBar.setCanceledOnTouchOutside(false);
                loadingBar.show();

                // One Calendar reading feeds both formats, so the date and the time come from the
                // same instant.
                Calendar calendar = Calendar.getInstance();
                // No Locale is passed, so the month abbreviation follows the device's default
                // language, and so do the key and the stored "date" text.
                SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
                saveCurrentDate = currentDate.format(calendar.getTime());

                SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss");
                saveCurrentTime = currentTime.format(calendar.getTime());

                // The date ("MMM dd, yyyy") and time ("HH:mm:ss") are joined with no separator,
                // for example "<date>14:30:07", and the dots that some languages end a month
                // abbreviation with are left out, as keys may not hold them. The key only changes
                // once per second. Two saves within the same second share a key, and
                // updateChildren then merges the second map into the first node.
                productRandomKey = (saveCurrentDate + saveCurrentTime).replace(".", "");

                // The Storage name joins the Uri's last path segment, the key and ".jpg". A
                // segment "1234" with key "<date>14:30:07" gives "1234<date>14:30:07.jpg".
                final StorageReference filePath = ProductImagesRef.child(ImageUri.getLastPathSegment() + productRandomKey + ".jpg");
                // The upload starts at once. Listeners added after this line still get the result.
                final UploadTask uploadTask = filePath.putFile(ImageUri);

                // On an upload failure the bar is dismissed and the exception text is shown.
                // Nothing is written to the database.
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        String message = e.toString();
                        Toast.makeText(CarsAdminSponsoredActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        loadingBar.dismiss();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                    {
                        // The success listener chains a second step onto the same upload task.
                        // Since that task has already succeeded, the isSuccessful check below is a
                        // guard that passes its exception along if the task ever failed.
                        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                            @Override
                            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                if (!task.isSuccessful())
                                {
                                    throw task.getException();
                                }
                                // This stores the string form of the Task object, not a URL. The
                                // completion listener below replaces it with the resolved address
                                // before any database write reads it.
                                downloadImageUrl = filePath.getDownloadUrl().toString();
                                // Returns the asynchronous lookup. Its result, a Uri, reaches the
                                // completion listener below.
                                return filePath.getDownloadUrl();
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {
                                // Only a resolved URL leads to the database writes. On failure
                                // nothing is written, the bar is dismissed and the error shows.
                                if (task.isSuccessful())
                                {
                                    downloadImageUrl = task.getResult().toString();
                                    SaveProductInfoToDatabase();
                                }
                                else
                                {
                                    loadingBar.dismiss();
                                    Toast.makeText(CarsAdminSponsoredActivity.this, "Error: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Gathers the copied fields and the resolved URL into one map, then
                            // starts both database writes. The "image" key holds the uploaded
                            // thumbnail's address.
                            private void SaveProductInfoToDatabase()
                            {
                                HashMap<String, Object> productMap = new HashMap<>();
                                // "pid" repeats the node key inside the record, so a reader of the
                                // record alone still has its id.
                                productMap.put("pid", productRandomKey);
                                productMap.put("date", saveCurrentDate);
                                productMap.put("time", saveCurrentTime);
                                productMap.put("itemcategory", ItemCategory);
                                productMap.put("image", downloadImageUrl);
                                productMap.put("title", Name);
                                  // "CarMake" and "carmake" differ only in case. The database
                                  // treats them as two separate children.
                                  productMap.put("CarMake", CarMake);
                                productMap.put("carmake", carmake);
                                productMap.put("carmodel", CarModel);
                                productMap.put("search",search);
                                productMap.put("price", Price);
                                productMap.put("status", Status);
                                productMap.put("location", Location);
                                productMap.put("yom",Yom);
                                productMap.put("color", Color);
                                productMap.put("description", Description);
                                productMap.put("contactname", ContactName);
                                productMap.put("contactphonenumber", ContactPhoneNumber);

                                productMap.put("topoffer", topoffer);
                                productMap.put("bestoffer", bestoffer);
                                productMap.put("sponsored", sponsored);

                                // Keys image2 to image20 are written even when a label is empty,
                                // so those children hold empty strings.
                                productMap.put("image2", image2);
                                productMap.put("image3", image3);
                                productMap.put("image4", image4);
                                productMap.put("image5", image5);
                                productMap.put("image6", image6);
                                productMap.put("image7", image7);
                                productMap.put("image8", image8);
                                productMap.put("image9", image9);
                                productMap.put("image10", image10);

                                productMap.put("image11", image11);
                                productMap.put("image12", image12);
                                productMap.put("image13", image13);
                                productMap.put("image14", image14);
                                productMap.put("image15", image15);
                                productMap.put("image16", image16);
                                productMap.put("image17", image17);
                                productMap.put("image18", image18);
                                productMap.put("image19", image19);
                                productMap.put("image20", image20);

                                // updateChildren sets only the keys in the map and leaves any
                                // other children of the node as they are. When a node with the
                                // same key already exists, its listed values are replaced.
                                ProductsRef.child(productRandomKey).updateChildren(productMap)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task)
                                            {
                                                if (task.isSuccessful())
                                                {

                                                    loadingBar.dismiss();
                                                    Toast.makeText(CarsAdminSponsoredActivity.this, "Item added successfully", Toast.LENGTH_SHORT).show();

                                                }
                                                else
                                                    {

                                                    loadingBar.dismiss();
                                                    String message = task.getException().toString();
                                                    Toast.makeText(CarsAdminSponsoredActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        // The second write starts at once, without waiting for the
                                        // first, so the two completions can arrive in either
                                        // order. Each one dismisses the bar and shows a toast, so
                                        // a full success shows "Item added successfully" twice.
                                        ProductsRef2.child(productRandomKey).updateChildren(productMap)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task)
                                            {
                                                if (task.isSuccessful())
                                                {

                                                    loadingBar.dismiss();
                                                    Toast.makeText(CarsAdminSponsoredActivity.this, "Item added successfully", Toast.LENGTH_SHORT).show();
                                                    // Once the record is stored under CARS, which the
                                                    // lists read, this dialog shows. It cannot be
                                                    // cancelled by back or by an outside touch. btn_ok
                                                    // is its only exit, and that button closes it and
                                                    // opens UploadPhotosActivity.
                                                    final Dialog dialog = new Dialog(CarsAdminSponsoredActivity.this);
                                                    // The layout name is used as it stands. Its btn_ok
                                                    // view is looked up below.
                                                    dialog.setContentView(R.layout.dailog2);
                                                    dialog.show();
                                                    // The dialog is made non-cancelable after show() is
                                                    // called. The flags apply from then on.
                                                    dialog.setCancelable(false);
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    // The lookup searches the dialog's own content, not
                                                    // the activity's layout.
                                                    TextView btnOk = dialog.findViewById(R.id.btn_ok);
                                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view)
                                                        {
                                                            // Dismisses the dialog before starting the next
                                                            // screen. This activity stays on the back stack, and
                                                            // its fields still hold the saved values.
                                                            dialog.dismiss();
                                                            Intent intent = new Intent(CarsAdminSponsoredActivity.this, UploadPhotosActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });

                                                }
                                                else
                                                    {

                                                    loadingBar.dismiss();
                                                    String message = task.getException().toString();
                                                    Toast.makeText(CarsAdminSponsoredActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        });

                    }
                });
            }

        });
    }
    /**
     * Asks for any image through a chooser. The result comes back to onActivityResult under
     * GalleryPick.
     */
    private void OpenGallery()
    {
        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent , "Select Photo"), GalleryPick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code, or a result with no data leaves ImageUri and
        // the preview as they were.
        if (requestCode == GalleryPick && resultCode == RESULT_OK && data!= null && data.getData()!=null)
        {
            Uri image = data.getData();
            // ImageUri is set before the bitmap is decoded. If decoding throws, the preview stays
            // unchanged, but a save still uploads this Uri.
            ImageUri = data.getData();
            try {
                // Decodes the whole image at full size on the main thread, just to show the
                // preview.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), image);
                ImageView_scroll1.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

}
