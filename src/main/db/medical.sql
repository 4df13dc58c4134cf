-- The bundled reference database (assets/medical.zip holds it as medical.db); build.py makes it.
PRAGMA user_version = 10;

CREATE TABLE categories(_id INTEGER PRIMARY KEY, Name TEXT NOT NULL);
-- Definition is the article's HTML; is_favorites is the user's mark; Ext/SmallId name the picture.
CREATE TABLE dictionary(_id INTEGER PRIMARY KEY, Name TEXT NOT NULL, Definition TEXT NOT NULL,
    CategoryId INTEGER NOT NULL REFERENCES categories(_id), is_favorites INTEGER NOT NULL DEFAULT 0,
    Ext TEXT, SmallId INTEGER);
CREATE INDEX dictionary_name ON dictionary(Name);
-- Links found in articles; LinkUrl is the href the article uses. Type (app.detail.ItemRef): 0 article
-- (ExternalUrl x-data://<Name>), 1 external browser, 2 in-app browser, 3 video.
CREATE TABLE linksInfo(_id INTEGER PRIMARY KEY, LinkUrl TEXT NOT NULL UNIQUE, Type INTEGER NOT NULL,
    Abstract TEXT NOT NULL, MainImage TEXT NOT NULL, ExternalUrl TEXT NOT NULL);
-- Videos of an article: rowid is 4523445 + the article's _id.
CREATE TABLE videoToLink(rowid INTEGER NOT NULL, linkId INTEGER NOT NULL REFERENCES linksInfo(_id));
CREATE INDEX videoToLink_rowid ON videoToLink(rowid);
-- The user's lists.
CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemId INTEGER, Url TEXT, Date INTEGER NOT NULL);
CREATE TABLE favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT, LangId INTEGER NOT NULL, Url TEXT);
CREATE TABLE watchLater(Id INTEGER PRIMARY KEY);

INSERT INTO categories VALUES
 (1, 'Cardiology'), (2, 'Infectious diseases'), (3, 'Endocrinology'), (4, 'Neurology'),
 (5, 'Respiratory medicine'), (6, 'Pharmacology');

INSERT INTO linksInfo VALUES
 (1, 'x-data://en.dbpedia.org/resource/Atherosclerosis', 2,
  'Atherosclerosis is the build-up of fatty plaques in the walls of arteries, narrowing them over years.',
  'atherosclerosis.svg', 'https://en.wikipedia.org/wiki/Atherosclerosis'),
 (2, 'x-data://en.dbpedia.org/resource/Electrocardiography', 2,
  'Electrocardiography records the electrical activity of the heart through electrodes placed on the skin.',
  'ecg.svg', 'https://en.wikipedia.org/wiki/Electrocardiography'),
 (3, 'x-data://en.dbpedia.org/resource/Insulin', 2,
  'Insulin is a peptide hormone made by the beta cells of the pancreas; it lets cells take up glucose.',
  'insulin.svg', 'https://en.wikipedia.org/wiki/Insulin'),
 (4, 'x-data://en.dbpedia.org/resource/Mycobacterium_tuberculosis', 2,
  'Mycobacterium tuberculosis is the slow-growing, acid-fast bacterium that causes tuberculosis.',
  'mycobacterium.svg', 'https://en.wikipedia.org/wiki/Mycobacterium_tuberculosis'),
 (5, 'x-data://en.dbpedia.org/resource/Electroencephalography', 2,
  'Electroencephalography records the electrical activity of the brain from electrodes on the scalp.',
  'eeg.svg', 'https://en.wikipedia.org/wiki/Electroencephalography'),
 (6, 'x-data://en.dbpedia.org/resource/Spirometry', 2,
  'Spirometry measures how much air a person can breathe out and how fast, to test lung function.',
  'spirometry.svg', 'https://en.wikipedia.org/wiki/Spirometry'),
 (7, 'x-data://www.youtube.com/watch?v=cPR7kcT2Bzw', 3,
  'How to use an asthma inhaler correctly: a step-by-step demonstration.',
  'inhaler.jpg', 'https://www.youtube.com/watch?v=cPR7kcT2Bzw'),
 (8, 'x-data://www.youtube.com/watch?v=Xa7rjA9hR4E', 3,
  'Recognising a stroke: the FAST test explained.',
  'stroke_fast.jpg', 'https://www.youtube.com/watch?v=Xa7rjA9hR4E'),
 (9, 'x-data://Stroke', 0,
  'Stroke is sudden loss of brain function from blocked or bleeding blood vessels in the brain.',
  'stroke.svg', 'x-data://Stroke');

INSERT INTO videoToLink VALUES (4523445 + 3, 7), (4523445 + 15, 8);

INSERT INTO dictionary(_id, Name, CategoryId, Definition) VALUES
 (1, 'Angina pectoris', 1,
  '<p><b>Angina pectoris</b> is chest pain or pressure caused by too little blood flow to the heart muscle, most often because of <a href="x-data://en.dbpedia.org/resource/Atherosclerosis">atherosclerosis</a> of the coronary arteries.</p><p>Stable angina comes on with exertion and eases with rest or nitroglycerin; unstable angina occurs at rest and needs urgent care.</p>'),
 (2, 'Arrhythmia', 1,
  '<p><b>Arrhythmia</b> is any heartbeat that is too fast, too slow or irregular. Common forms are atrial fibrillation, flutter and heart block.</p><p>The diagnosis is made by <a href="x-data://en.dbpedia.org/resource/Electrocardiography">electrocardiography</a>; treatment ranges from drugs to ablation and pacemakers.</p>'),
 (3, 'Asthma', 5,
  '<p><b>Asthma</b> is a long-term inflammatory disease of the airways with attacks of wheezing, cough, chest tightness and shortness of breath.</p><p>Triggers include allergens, cold air and exercise. <a href="x-data://en.dbpedia.org/resource/Spirometry">Spirometry</a> confirms reversible obstruction; inhaled corticosteroids and bronchodilators control it.</p>'),
 (4, 'Aspirin', 6,
  '<p><b>Aspirin</b> (acetylsalicylic acid) is a non-steroidal anti-inflammatory drug used against pain, fever and inflammation.</p><p>At low doses it blocks platelet aggregation and is used to prevent heart attack and <a href="x-data://Stroke">stroke</a>. Side effects include stomach bleeding.</p>'),
 (5, 'Bronchitis', 5,
  '<p><b>Bronchitis</b> is inflammation of the bronchi. Acute bronchitis usually follows a viral infection and causes cough with sputum for up to three weeks.</p><p>Chronic bronchitis, a productive cough for three months in two years running, is mostly caused by smoking.</p>'),
 (6, 'Diabetes mellitus', 3,
  '<p><b>Diabetes mellitus</b> is a group of metabolic diseases with high blood sugar over a long time, caused by a lack of <a href="x-data://en.dbpedia.org/resource/Insulin">insulin</a> (type 1) or resistance to it (type 2).</p><p>Symptoms are thirst, frequent urination and weight loss; HbA1c and fasting glucose confirm it.</p>'),
 (7, 'Epilepsy', 4,
  '<p><b>Epilepsy</b> is a neurological disorder with recurrent, unprovoked seizures caused by abnormal electrical activity in the brain.</p><p><a href="x-data://en.dbpedia.org/resource/Electroencephalography">Electroencephalography</a> and brain imaging help find the cause; most patients become seizure-free on anticonvulsants.</p>'),
 (8, 'Hypertension', 1,
  '<p><b>Hypertension</b> (high blood pressure) is a persistent pressure of 140/90 mmHg or more. It rarely causes symptoms but is a major risk factor for stroke, heart attack and kidney disease.</p><p>Treatment combines less salt, exercise and drugs such as ACE inhibitors and diuretics.</p>'),
 (9, 'Hypothyroidism', 3,
  '<p><b>Hypothyroidism</b> is an underactive thyroid gland that makes too little thyroid hormone. Tiredness, weight gain, cold intolerance and dry skin are typical.</p><p>A raised TSH confirms it; daily levothyroxine replaces the missing hormone.</p>'),
 (10, 'Influenza', 2,
  '<p><b>Influenza</b> is an acute respiratory infection caused by influenza viruses, with sudden fever, muscle aches, headache and dry cough.</p><p>Yearly vaccination prevents it; neuraminidase inhibitors shorten the illness when started early.</p>'),
 (11, 'Insulin therapy', 6,
  '<p><b>Insulin therapy</b> replaces or supplements the body''s own <a href="x-data://en.dbpedia.org/resource/Insulin">insulin</a> in diabetes. Rapid-acting insulin covers meals, long-acting insulin the basal need.</p><p>The main risk is hypoglycaemia.</p>'),
 (12, 'Metformin', 6,
  '<p><b>Metformin</b> is the first-line oral drug for type 2 diabetes. It lowers glucose production in the liver and improves insulin sensitivity.</p><p>Gastrointestinal upset is common; it is avoided in severe kidney failure.</p>'),
 (13, 'Migraine', 4,
  '<p><b>Migraine</b> is a primary headache disorder with recurrent, often one-sided throbbing headaches, nausea and sensitivity to light and sound.</p><p>About a third of patients have an aura. Triptans treat attacks; beta blockers or topiramate prevent them.</p>'),
 (14, 'Myocardial infarction', 1,
  '<p><b>Myocardial infarction</b> (heart attack) is death of heart muscle when a coronary artery is blocked, usually by a clot on a ruptured plaque.</p><p>Chest pain spreading to the arm or jaw, sweating and breathlessness are typical; <a href="x-data://en.dbpedia.org/resource/Electrocardiography">ECG</a> and troponin confirm it.</p>'),
 (15, 'Stroke', 4,
  '<p><b>Stroke</b> is sudden loss of brain function from blocked (ischaemic) or bleeding (haemorrhagic) blood vessels.</p><p>Face drooping, arm weakness and speech difficulty call for emergency care: clot-dissolving treatment works only in the first hours.</p>'),
 (16, 'Pneumonia', 5,
  '<p><b>Pneumonia</b> is infection of the lung tissue with fever, cough, chest pain and shortness of breath. <i>Streptococcus pneumoniae</i> is the most common cause.</p><p>A chest X-ray confirms it; antibiotics treat bacterial pneumonia.</p>'),
 (17, 'Paracetamol', 6,
  '<p><b>Paracetamol</b> (acetaminophen) relieves mild to moderate pain and lowers fever. It has little anti-inflammatory effect.</p><p>It is safe at normal doses, but an overdose can cause severe liver damage.</p>'),
 (18, 'Tuberculosis', 2,
  '<p><b>Tuberculosis</b> is an infectious disease caused by <a href="x-data://en.dbpedia.org/resource/Mycobacterium_tuberculosis">Mycobacterium tuberculosis</a>, most often in the lungs.</p><p>Chronic cough, fever, night sweats and weight loss are typical. Treatment takes at least six months of several antibiotics.</p>');

UPDATE dictionary SET Ext = 'png', SmallId = _id WHERE _id IN (3, 6, 8, 14);
