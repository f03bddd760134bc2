/*
 * Shows a feedback form with name, email and comments fields, and posts it to the server when the
 * submit area is tapped. onViewCreated binds the three fields and the submit container. The click
 * handler checks the fields in order and, only when all of them pass, enqueues one asynchronous
 * request carrying the school id and the three texts. When the request ends, the callback shows a
 * toast and leaves the screen on a "Success." reply, or shows an error toast otherwise. The static
 * isValidEmail is the only check applied to the email text.
 */
package com.peldano.fragment.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldano.R;
import com.peldano.RecdApplication;
import com.peldano.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Build fragment using XML file
 */
public class FeedbackFragment extends BaseFragment {
	
    public static final String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Returned as the toolbar title by getScreenTitle.
     */
    public static final String FEATURE_TAG = "Feedback";

    /**
     * Bound in onViewCreated and read by the click handler, so these are null until the view
     * exists.
     */
    EditText feedbackName;
    EditText feedbackEmail;
    EditText feedbackComments;
    LinearLayout submitContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_frag_feedback, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar(view);
        feedbackName = (EditText) view.findViewById(R.id.feedback_name);
        feedbackEmail = (EditText) view.findViewById(R.id.feedback_email);
        feedbackComments = (EditText) view.findViewById(R.id.feedback_comments);
        submitContainer = (LinearLayout) view.findViewById(R.id.submit_feedback_container);
        submitContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Validating name , email and comments
                if (TextUtils.isEmpty(feedbackName.getText().toString())) {
                    feedbackName.setError("Please enter valid name");
                } else if (!isValidEmail(feedbackEmail.getText().toString())) {
                    feedbackEmail.setError("Please enter valid email");
                } else if (TextUtils.isEmpty(feedbackComments.getText().toString())) {
                    feedbackComments.setError("Please enter some  comments");
                } else {
                    //Passing data to retrofit
                    Call<String> postFeedBackCall = RecdApplication.getRestAPIService().postFeedBack(school.school_id,
                            feedbackName.getText().toString(), feedbackEmail.getText().toString(), feedbackComments.getText().toString());
                    postFeedBackCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Once the user has left the screen there is no activity to answer in.
                            if (getActivity() == null) {
                                return;
                            }
                            // The body must equal "Success." ignoring case, including the final
                            // period, so "success." passes but "Success" fails. A null response or
                            // a null body also leads to the error toast.
                            if (response != null && response.body() != null && response.body().equalsIgnoreCase("Success.")) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_comments_submitted_successful), Toast.LENGTH_SHORT).show();
                                // The screen is left only after a confirmed success. On an error
                                // the form keeps its text, so the user can send it again.
                                getActivity().onBackPressed();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_unable_to_process_comments), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            //Failure retrofit call
                            if (getActivity() == null) {
                                return;
                            }
                            // This path covers cases where no response exists, such as network
                            // errors. The guard above it works the same way as the one in
                            // onResponse.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_unable_to_process_comments), Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });


    }

    @Override
    protected String getScreenTitle() {
        return FeedbackFragment.FEATURE_TAG;

    }


    /**
     * method is used for checking valid email id format.
     *
     * @param target
     * @return boolean true for valid false for invalid
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
