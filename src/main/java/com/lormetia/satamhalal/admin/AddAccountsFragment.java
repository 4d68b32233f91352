/*
 * Fetches the bank accounts for the stored city and shows them as rows in a RecyclerView, then
 * uploads the edited list as one multipart request. The add-row and save buttons are wired by
 * setAccountsData, only after the fetch returns a 2xx reply. The adapter reports logo taps and row
 * deletions back through BankAccountAdapterListener. A picked logo is compressed into a JPEG file,
 * and that File is stored on its row. Saving turns rows into text parts and logo parts keyed
 * accounts[i][...] and finishes the activity on success; both calls block the window with the same
 * overlay.
 */
package com.lormetia.satamhalal.admin;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.adapter.BankAccountAdapter;
import com.lormetia.satamhalal.pojo.BankAccount;
import com.lormetia.satamhalal.utils.MyWebService;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAccountsFragment extends Fragment  implements BankAccountAdapter.BankAccountAdapterListener {
    
    public static final String FRAGMENT_NAME = "AddAccountsFragment";
    public AddAccountsFragment() {
        // Required empty public constructor
    }
    private OnFragmentInteractionListener mListener;
    /**
     * Starts empty and is replaced by the server list in setAccountsData; the row indexes passed
     * by the adapter callbacks index into this list.
     */
    private List<BankAccount> accountList = new ArrayList<>();
    @BindView(R.id.accountsRecycler)
    RecyclerView accountsRecycler;
    @BindView(R.id.moreSize)
    Button moreSize;
    @BindView(R.id.continueBuy2)
    Button continueBuy2;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    /**
     * Used only to keep saved logo file names distinct. It grows with every pick and is not tied
     * to the row: picking logos for row 2 then row 0 writes accounts[0][bank_logo].jpg for row 2
     * and accounts[1][bank_logo].jpg for row 0.
     */
    private int imageIndex = 0 ;
    private String cityId;
    /**
     * Null until the first fetch gets a 2xx reply; the save listener that reads it is wired at
     * that same moment.
     */
    private BankAccountAdapter accountsAdapter;
    private String sendtoken;
    MyWebService webService;

    public static AddAccountsFragment newInstance() {
        return new AddAccountsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.add_acounts_fragment, container, false);
        ButterKnife.bind(this, view);
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        sendtoken = "Bearer " + prefs.getString("user_server_token", "");
        // The city id selects which accounts are fetched; the upload sends only the token.
        cityId = prefs.getString("city_id", "");
        webService=MyWebService.retrofit.create(MyWebService.class);
        accountsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        loadAccounts();
        setTitle();
        return view;

    }
    
    /**
     * Puts up the overlay before queuing the fetch; sendRequest takes it down.
     */
    private void loadAccounts() {
        openLoadingDialog();
        Call<BankAccount> call = webService.getBankAccount(cityId);
        sendRequest(call);
    }

    /**
     * closeLoadDialog runs on every path, so the overlay opened by loadAccounts is always cleared.
     */
    private void sendRequest(Call<BankAccount> call) {
        call.enqueue(new Callback<BankAccount>() {
            @Override
            public void onResponse(@NonNull Call<BankAccount> call, @NonNull Response<BankAccount> response) {

                // Any 2xx reply goes to setAccountsData, even one with a null body, which then
                // shows one blank row. A non-2xx reply leaves both buttons unwired.
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    BankAccount model = response.body();

                    setAccountsData(model);

                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON with a message key; any other shape
                            // falls into the catch, which shows the exception text.
                            JSONObject message = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BankAccount> call, @NonNull Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });

    }

    /**
     * A non-empty server list becomes accountList itself; otherwise one empty BankAccount is
     * appended so the first display has a row to fill. For example, a reply with three accounts
     * gives three rows, and a reply with none gives one.
     */
    private void setAccountsData(BankAccount model) {
        if (model != null && model.getData() != null && model.getData().size()>0)
            accountList = model.getData();
        else accountList.add(new BankAccount());
        // A new adapter wraps accountList on each call, so list and adapter must change together,
        // as the add and delete handlers do.
        accountsAdapter = new BankAccountAdapter(accountList, this);
        accountsRecycler.setAdapter(accountsAdapter);
        // With two rows, the blank row lands at index 2, and only that position is notified.
        moreSize.setOnClickListener(view -> {
            accountList.add(new BankAccount());
            accountsAdapter.notifyItemInserted(accountList.size() - 1);
        });

        // Wired here rather than in onCreateView, so saving is only possible once accounts have
        // loaded.
        continueBuy2.setOnClickListener((View view) -> {
            uploadData();
        });
    }

    /**
     * The token is read fresh from preferences. Text parts come from accountList and logo parts
     * from the adapter's accounts.
     */
    private void uploadData() {
        openLoadingDialog();
        SharedPreferences prefs =  MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        String token = "Bearer " + prefs.getString("user_server_token", "");
        Call<Object> call = webService.addAcounts(token, createAccountsArray(accountList) , createImageFromArray(accountsAdapter.getAccounts()));
        uploadResult(call);

    }


    private void uploadResult(Call<Object> call) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // On success, uploadSucceeded finishes the activity, and closeLoadDialog still
                // runs after it.
                if (response.isSuccessful()) {
                    uploadSucceeded();

                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject message = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });

    }

    /**
     * A row with a logo gets a part named accounts[i][bank_logo], where i is its list position, so
     * its name matches the text fields of the same row; rows without a logo get no named part.
     */
    private List<MultipartBody.Part> createImageFromArray(List<BankAccount> bankAccounts) {
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i =0 ;i < bankAccounts.size() ;i++){
            if(bankAccounts.get(i).logoImage != null) {
                // create RequestBody instance from file
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), bankAccounts.get(i).logoImage);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body = MultipartBody.Part.createFormData("accounts[" + i + "][bank_logo]", (bankAccounts.get(i)).logoImage.getName(), requestFile);
                files.add(body);
            }
            files.add(null);
        }

        return files;
    }

    private HashMap<String, RequestBody> createAccountsArray(List<BankAccount> bankAccounts) {
        // LinkedHashMap keeps insertion order, so parts go out row by row. Two rows give
        // accounts[0][bank_name], [bank_username], [bank_account_number], [bank_iban], then the
        // same four keys for accounts[1].
        HashMap<String, RequestBody> map = new LinkedHashMap<>();

        for (int i =0 ;i < bankAccounts.size() ;i++){
            // Null rows are skipped, but their index still counts, so later rows keep their list
            // position in the keys.
            if (bankAccounts.get(i) != null) {
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), (bankAccounts.get(i)).name);
                map.put("accounts[" + i + "][bank_name]", name);
                RequestBody username = RequestBody.create(MediaType.parse("text/plain"), (bankAccounts.get(i)).username);
                map.put("accounts[" + i + "][bank_username]", username);
                RequestBody accountNumber = RequestBody.create(MediaType.parse("text/plain"), (bankAccounts.get(i)).accountNumber);
                map.put("accounts[" + i + "][bank_account_number]", accountNumber);
                RequestBody iban = RequestBody.create(MediaType.parse("text/plain"), (bankAccounts.get(i)).ibanNumber);
                map.put("accounts[" + i + "][bank_iban]", iban);
            }
        }

        return map;
    }


        /**
         * Without WRITE_EXTERNAL_STORAGE, it only asks for the permission and returns; the picker
         * opens on a later tap once the permission is held.
         */
        private void addLogoImage(String type, int index ,  CircleImageView imageView) {
            if (getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    setPermission();
                } else {
                    TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getActivity())
                            .setOnImageSelectedListener(uri -> {
                                try {
                                    // The picked image is decoded in full and shown in the row's
                                    // image view. It is then recompressed in memory as JPEG at
                                    // quality 40 before being written out.
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                    //create a file to write bitmap data
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    imageView.setImageBitmap(bitmap);
                                    imageView.setVisibility(View.VISIBLE);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                                    // The file goes straight in the external storage root under a
                                    // name built from imageIndex, which is bumped at once so the
                                    // next pick gets a new name.
                                    accountList.get(index).logoImage = new File(Environment.getExternalStorageDirectory() + File.separator + "accounts[" + imageIndex + "][bank_logo].jpg");
                                    imageIndex++;
                                    // createNewFile does nothing if the file already exists; the
                                    // stream below replaces its contents either way.
                                    accountList.get(index).logoImage.createNewFile();
                                    FileOutputStream fo = new FileOutputStream(accountList.get(index).logoImage);
                                    fo.write(bytes.toByteArray());
                                    fo.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            })
                            .setPeekHeight(1400)
                            .showTitle(false)
                            .setEmptySelectionText("انت لم تختار اى صوره حتى الان")
                            .showCameraTile(false)
                            .setCompleteButtonText("Done")
                            .create();

                    tedBottomPicker.show(getActivity().getSupportFragmentManager());
                }
            }
        }

    /**
     * Does nothing while detached, so neither the toast nor finish happens if the reply arrives
     * after the fragment left its activity.
     */
    private void uploadSucceeded() {
        if (getActivity() != null) {
            Toast.makeText(MyApplication.getAppContext(), "تم تعديل الحسابات البنكيه بنجاح " , Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    /**
     * A denial shows the denied permissions in a toast; a grant triggers no further action.
     */
    private void setPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(getContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.with(getContext())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * index is the row position in accountList that will receive the picked file.
     */
    @Override
    public void logoUploadListenerClicked(CircleImageView logoImage , int index) {
        addLogoImage("logoImage",index ,  logoImage);
    }


    @Override
    public void accountDeleteListenerClicked(int index) {
        // An index at or past the end of the list is ignored.
        if (accountList.size() > index){
            accountList.remove(index);
            accountsAdapter.notifyItemRemoved(index);
        }
    }
    
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("إضافه الحسابات البنكية");
        }
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is only used to set the title; a host without it makes attach throw.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    
    
    /**
     * Blocks every touch on the activity window while a request runs; every callback path of both
     * requests clears it through closeLoadDialog.
     */
    private void openLoadingDialog() {
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * If the fragment is detached when a reply arrives, nothing is cleared here.
     */
    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }
    
}
