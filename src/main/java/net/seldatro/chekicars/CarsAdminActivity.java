/*
 * Lets an admin add a car listing: a picked photo becomes the thumbnail, the form texts are
 * checked, and the record is saved to Firebase. Tapping the browse control opens a system image
 * picker, and onActivityResult keeps the chosen URI in ImageUri and shows a preview. Tapping save
 * copies every field into member strings, runs the required-field checks, and then chains the work
 * through callbacks: upload the photo to Storage, ask for its download URL, and write one map to
 * two database nodes. The callbacks read those member strings and ImageUri as shared state, so
 * they hold whatever was captured on the last save tap.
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
import androidx.annotation.Nullable;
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

public class CarsAdminActivity extends AppCompatActivity {
    /**
     * Text views that hold the image2–image20 texts and the item category; their values are read
     * when save is tapped and stored as they are. browseBTN1 is a TextView that is used as the
     * button that opens the picker.
     */
    TextView browseBTN1, image2TXT, image3TXT,image4TXT,image5TXT,image6TXT,image7TXT,image8TXT,image9TXT,image10TXT,
            image11TXT, image12TXT,image13TXT,image14TXT,image15TXT,image16TXT,image17TXT,image18TXT,image19TXT,
            image20TXT,item_categoryTXT;
    /**
     * Tapping this image leaves the form for UploadPhotosActivity; see the listener set in
     * onCreate.
     */
    ImageView img;
    private EditText nameEDT, descriptionEDT, statusEDT,locationEDT,yomEDT, colorEDT,contactnameEDT, contactphonenumberEDT;
    private ImageView ImageView_scroll1;
    private Button saveBTN;
    /**
     * Request code passed to startActivityForResult in OpenGallery; onActivityResult only acts on
     * results that carry this code.
     */
    private static final int GalleryPick = 1;
    /**
     * Null until a pick comes back with data. ValidateProductData refuses to save while it is
     * null, and StoreProductInformation uploads from it.
     */
    private Uri ImageUri;
    /**
     * Filled by ValidateProductData and StoreProductInformation on the main thread, then read
     * later by the upload and database callbacks. The date, time and key values are set again on
     * every save.
     */
    private String downloadImageUrl, Name, Description, CarMake,CarModel, Price,carmake ,search, Status,Location,Yom,
            Color,ContactName,ContactPhoneNumber,image2,image3,image4,image5, image6,image7,image8,image9,image10,image11,
            image12,image13,image14,image15,image16,image17,image18,image19,image20,ItemCategory, saveCurrentDate,
            saveCurrentTime,productRandomKey;
    private EditText priceEDT, carmakeEDT,carmodelEDT;
    private StorageReference ProductImagesRef;
    /**
     * ProductsRef points at the BeiMtaani node and ProductsRef2 at the CARS node. The same map is
     * written to both under the same key.
     */
    private DatabaseReference ProductsRef, ProductsRef2;
    /**
     * A single dialog shared by every save. It is shown when the upload starts and dismissed on
     * each failure path and on each database completion.
     */
    private ProgressDialog loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_admin);

        img = findViewById(R.id.imageView_splash);

        // Calls finish() after starting UploadPhotosActivity, so this form closes and anything
        // entered in it is lost.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarsAdminActivity.this, UploadPhotosActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Thumbnails go in this Storage folder. The file name is built per save in
        // StoreProductInformation.
        ProductImagesRef = FirebaseStorage.getInstance().getReference().child("BeiMtaani Photos");
        ProductsRef = FirebaseDatabase.getInstance().getReference().child("BeiMtaani");
        ProductsRef2 = FirebaseDatabase.getInstance().getReference().child("CARS");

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

        // The category text is read from this view and is not among the required checks, so an
        // empty category is saved as an empty string.
        item_categoryTXT = findViewById(R.id.received_item_category);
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
        saveBTN = findViewById(R.id.button_save_food_item);
        // Created once here and reused by every save; it is configured and shown in
        // StoreProductInformation.
        loadingBar = new ProgressDialog(this);

        // Each tap starts a new pick. A later pick replaces ImageUri and the preview.
        browseBTN1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attach File Action
                OpenGallery();
            }
        });

        saveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is uploaded unless every check in ValidateProductData passes.
                ValidateProductData();

            }

            // Reads every field first and only then checks them in a fixed order. The first
            // failing check shows its toast and stops, so only one message appears per tap. The
            // thumbnail and ten text fields are required; make, category and the image texts may
            // be empty.
            private void ValidateProductData() {
                Name = nameEDT.getText().toString();
                CarMake = carmakeEDT.getText().toString();
                // Lowercased copies of make and model are stored under "carmake" and "search" next
                // to the original text. For example, "Toyota" is also saved as "toyota".
                // toLowerCase() with no argument uses the device's default locale.
                carmake = carmakeEDT.getText().toString().toLowerCase();
                CarModel = carmodelEDT.getText().toString();
                search = carmodelEDT.getText().toString().toLowerCase();
                Price= priceEDT.getText().toString();
                Status = statusEDT.getText().toString();
                Location = locationEDT.getText().toString();
                Yom = yomEDT.getText().toString();
                Color= colorEDT.getText().toString();
                Description = descriptionEDT.getText().toString();
                ContactName = contactnameEDT.getText().toString();
                ContactPhoneNumber = contactphonenumberEDT.getText().toString();
                ItemCategory = item_categoryTXT.getText().toString();
                image2 = image2TXT.getText().toString();
                image3 = image3TXT.getText().toString();
                image4 = image4TXT.getText().toString();
                image5 = image5TXT.getText().toString();
                image6 = image6TXT.getText().toString();
                image7 = image7TXT.getText().toString();
                image8 = image8TXT.getText().toString();
                image9 = image9TXT.getText().toString();
                image10 = image10TXT.getText().toString();
                image11 = image11TXT.getText().toString();
                image12 = image12TXT.getText().toString();
                image13 = image13TXT.getText().toString();
                image14 = image14TXT.getText().toString();
                image15 = image15TXT.getText().toString();
                image16 = image16TXT.getText().toString();
                image17 = image17TXT.getText().toString();
                image18 = image18TXT.getText().toString();
                image19 = image19TXT.getText().toString();
                image20 = image20TXT.getText().toString();

                // The thumbnail is checked before any text, so with no photo picked this toast
                // shows even when every field is empty.
                if(ImageUri == null)
                {
                    Toast.makeText(CarsAdminActivity.this, "Thumbnail Photo required", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(Name ))
                {
                    Toast.makeText(CarsAdminActivity.this, "Item Name required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(CarModel))
                {
                    Toast.makeText(CarsAdminActivity.this, "Car Model required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Price))
                {
                    Toast.makeText(CarsAdminActivity.this, "Price required", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(Status))
                {
                    Toast.makeText(CarsAdminActivity.this, "Status required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Location))
                {
                    Toast.makeText(CarsAdminActivity.this, "Location required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Yom))
                {
                    Toast.makeText(CarsAdminActivity.this, "Year Of Manufacture required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Color))
                {
                    Toast.makeText(CarsAdminActivity.this, "Color required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(Description))
                {
                    Toast.makeText(CarsAdminActivity.this, "Description required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(ContactName))
                {
                    Toast.makeText(CarsAdminActivity.this, "Contact Name required", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(ContactPhoneNumber))
                {
                    Toast.makeText(CarsAdminActivity.this, "Contact Phone Number required", Toast.LENGTH_SHORT).show();
                }else
                {
                    // Runs only when the photo and all ten required texts are present.
                    StoreProductInformation();
                }
            }

            // Shows the progress dialog, derives the date, time and key, and starts the upload.
            // Everything after this point happens in callbacks.
            private void StoreProductInformation() {
                loadingBar.setTitle("Add New Item");
                loadingBar.setMessage("Uploading...");
                // A touch outside the dialog does not close it. The dialog stays up until one of
                // the callbacks below dismisses it.
                loadingBar.setCanceledOnTouchOutside(false);
                loadingBar.show();

                // One Calendar instance feeds both formats, so the date and time describe the same
                // instant. Neither SimpleDateFormat is given a locale, so the month abbreviation
                // follows the device language.
                Calendar calForDate = Calendar.getInstance();
                SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
                saveCurrentDate = currentDate.format(calForDate.getTime());

                SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss");
                saveCurrentTime = currentTime.format(calForDate.getTime());

                // The key is the formatted date followed directly by the time with no separator,
                // at one-second resolution; the time part looks like "14:05:09". Dots, which some
                // languages end a month abbreviation with and database keys may not hold, are
                // left out. Two saves in the same second get the same key, so both the storage
                // file name and the database node are shared and the later updateChildren merges
                // over the earlier record.
                productRandomKey = (saveCurrentDate + saveCurrentTime).replace(".", "");
                //image storage folder
                final StorageReference filePath = ProductImagesRef.child(ImageUri.getLastPathSegment() + productRandomKey + ".jpg");
                // The file name is the picked URI's last path segment, then the key, then ".jpg".
                // The upload starts as soon as putFile is called, and the listeners below receive
                // its outcome.
                final UploadTask uploadTask = filePath.putFile(ImageUri);

                // On an upload failure, the error text is shown and the dialog is closed; no URL
                // is requested and no record is written.
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String message = e.toString();
                        Toast.makeText(CarsAdminActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        loadingBar.dismiss();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Called from the success listener, so the upload has already finished.
                        // The continuation therefore runs against a completed task and chains the
                        // URL request after it.
                        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                            @Override
                            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                // Rethrowing the task's exception makes the chained task fail with
                                // it, so onComplete below takes its error branch.
                                if (!task.isSuccessful()) {

                                    throw task.getException();
                                }

                                // The value stored here is a Task's toString. It is replaced at
                                // 267 by the resolved URL before SaveProductInfoToDatabase reads
                                // it.
                                downloadImageUrl = filePath.getDownloadUrl().toString();
                                // Returning this Task makes the chained task finish only once
                                // Storage has resolved the download URL.
                                return filePath.getDownloadUrl();
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {
                                // If the URL request fails, no record is written; the progress
                                // dialog closes and the error shows.
                                if (task.isSuccessful()) {
                                    // The resolved download URL becomes the record's "image"
                                    // value.
                                    downloadImageUrl = task.getResult().toString();
                                    SaveProductInfoToDatabase();
                                } else {
                                    loadingBar.dismiss();
                                    Toast.makeText(CarsAdminActivity.this, "Error: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Builds a single map with the key, date, time, category, thumbnail
                            // URL, all form texts and the image2–image20 texts. updateChildren
                            // writes only these keys, so any other child already under the same
                            // key is left alone.
                            private void SaveProductInfoToDatabase() {
                                HashMap<String, Object> productMap = new HashMap<>();
                                // "pid" repeats the node key, so a record read back on its own
                                // still carries its key.
                                productMap.put("pid", productRandomKey);
                                productMap.put("date", saveCurrentDate);
                                productMap.put("time",saveCurrentTime);
                                productMap.put("itemcategory",ItemCategory);
                                productMap.put("image",downloadImageUrl);
                                productMap.put("title", Name);
                                productMap.put("CarMake", CarMake);
                                productMap.put("carmake", carmake);
                                productMap.put("carmodel", CarModel);
                                productMap.put("search", search);
                                productMap.put("price",Price);
                                productMap.put("status", Status);
                                productMap.put("location",Location);
                                productMap.put("yom",Yom);
                                productMap.put("color", Color);
                                productMap.put("description", Description);
                                productMap.put("contactname",ContactName);
                                productMap.put("contactphonenumber",ContactPhoneNumber);
                                productMap.put("image2",image2);
                                productMap.put("image3",image3);
                                productMap.put("image4",image4);
                                productMap.put("image5",image5);
                                productMap.put("image6",image6);
                                productMap.put("image7",image7);
                                productMap.put("image8",image8);
                                productMap.put("image9",image9);
                                productMap.put("image10",image10);
                                productMap.put("image11",image11);
                                productMap.put("image12",image12);
                                productMap.put("image13",image13);
                                productMap.put("image14",image14);
                                productMap.put("image15",image15);
                                productMap.put("image16",image16);
                                productMap.put("image17",image17);
                                productMap.put("image18",image18);
                                productMap.put("image19",image19);
                                productMap.put("image20",image20);

                                // The first write goes to BeiMtaani. Its listener dismisses the
                                // dialog and shows the success toast but opens no dialog.
                                ProductsRef.child(productRandomKey).updateChildren(productMap)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    loadingBar.dismiss();
                                                    Toast.makeText(CarsAdminActivity.this, "Item added successfully", Toast.LENGTH_SHORT).show();

                                                } else {
                                                    loadingBar.dismiss();
                                                    String message = task.getException().toString();
                                                    Toast.makeText(CarsAdminActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();

                                                }
                                            }

                                        });

                                // The CARS write starts right after the BeiMtaani write without
                                // waiting for it, so the two can finish in either order. Each
                                // listener dismisses the shared progress dialog and shows its own
                                // toast, so a fully successful save shows the success toast twice.
                                ProductsRef2.child(productRandomKey).updateChildren(productMap)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    loadingBar.dismiss();
                                                    Toast.makeText(CarsAdminActivity.this, "Item added successfully", Toast.LENGTH_SHORT).show();
                                                    // This dialog and the toast above appear once the record is stored under
                                                    // CARS, the node that the lists read.
                                                    final Dialog dialog = new Dialog(CarsAdminActivity.this);
                                                    // The confirmation layout must contain a view with
                                                    // id btn_ok; the lookup below depends on it.
                                                    dialog.setContentView(R.layout.dailog2);
                                                    dialog.show();
                                                    // Back presses and outside touches cannot close the
                                                    // confirmation, so btn_ok is the only way out.
                                                    dialog.setCancelable(false);
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    // The OK control is looked up as a TextView, and
                                                    // only its click listener is used.
                                                    TextView button=dialog.findViewById(R.id.btn_ok);
                                                    button.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Unlike the image click in onCreate, this does not call finish(),
                                                            // so this activity stays on the back stack, with the dialog closed.
                                                            dialog.dismiss();
                                                            Intent intent = new Intent(CarsAdminActivity.this, UploadPhotosActivity.class);
                                                            startActivity(intent);

                                                        }
                                                    });

                                                } else {
                                                    loadingBar.dismiss();
                                                    String message = task.getException().toString();
                                                    Toast.makeText(CarsAdminActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();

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
     * Opens a chooser for any image type. The result returns asynchronously to onActivityResult
     * with request code GalleryPick.
     */
    private void OpenGallery(){
        // these lines are used to open the gallery
        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent,"Select Photo"),GalleryPick);

    }


    /**
     * Ignores cancelled picks, other request codes and results that carry no URI. In those cases
     * ImageUri and the preview keep their earlier values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //image result
        if(requestCode==GalleryPick && resultCode==RESULT_OK && data!=null && data.getData()!=null)
        {
            Uri uri = data.getData();    // these two lines of code are used for the intent data
            // ImageUri is set before decoding, so a URI whose preview cannot be decoded is still
            // accepted by the save checks and is uploaded.
            ImageUri = data.getData();   // these two lines of code are used for the intent data
            try {
                // Decodes the whole image through the content resolver for the preview. The upload
                // itself sends the original file from ImageUri, not this bitmap.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ImageView_scroll1.setImageBitmap(bitmap); // imageView to add a Thumbnail Image
            } catch (IOException e) {
                // A decoding error is only logged; the preview keeps whatever image it showed
                // before.
                e.printStackTrace();
            }

        }
    }


}
