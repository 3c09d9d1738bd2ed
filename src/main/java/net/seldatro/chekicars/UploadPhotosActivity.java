/*
 * Lets the user pick one image through the system chooser, previews it, and uploads it to Firebase
 * Storage under a name made unique by the current time. Control runs from the button to
 * OpenGallery, then back into onActivityResult with the picked uri, then to UploadPhoto, whose
 * toasts report the outcome. Nothing is written to the database.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;

/**
 * Uploads a listing's further photos, one picked photo at a time, to the folder that the posting
 * form uploads its thumbnail to.
 */
public class UploadPhotosActivity extends AppCompatActivity {

    /**
     * The request code that onActivityResult checks to tell this pick apart from other results.
     */
    private static final int GalleryPick = 1;
    private ImageView ImageView_photo;
    private Button browseBTN;
    private StorageReference ProductImagesRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photos);

        ProductImagesRef = FirebaseStorage.getInstance().getReference().child("BeiMtaani Photos");

        ImageView_photo = findViewById(R.id.imageView_photo);
        browseBTN = findViewById(R.id.button_browse_photo);
        browseBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGallery();
            }
        });
    }

    private void OpenGallery() {
        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Photo"), GalleryPick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or a result without a uri, does nothing.
        if (requestCode == GalleryPick && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ImageView_photo.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            UploadPhoto(uri);
        }
    }

    private void UploadPhoto(Uri uri) {
        // The name is the uri's last path segment, then the time in milliseconds, then .jpg;
        // segment 42 at time 1000 gives 421000.jpg. A uri with no path segment gives a name that
        // starts with null.
        StorageReference filePath = ProductImagesRef.child(uri.getLastPathSegment() + System.currentTimeMillis() + ".jpg");
        filePath.putFile(uri).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(UploadPhotosActivity.this, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Toast.makeText(UploadPhotosActivity.this, "Photo uploaded", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
