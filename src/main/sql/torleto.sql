-- The bundled database "torleto" (schema version 3). The build turns this file into
-- assets/databases/torleto, which SQLiteAssetHelper copies on first use.
-- Thumbnails: thumb_path "assets/<name>" is read from assets/thumbnails/{lowres/<density>,highres/<width>px}/<name>.
-- mudra_owned holds the row's sku encrypted with CryptoHelper.encrypt (empty = not owned);
-- mudras 1 and 23 are free and start owned, as DbHandler.clearOwnedIds leaves them.
PRAGMA user_version = 3;

CREATE TABLE mudra_descriptions (
	_id INTEGER PRIMARY KEY,
	title_de TEXT,
	description_de TEXT,
	description_en TEXT,
	thumb_path TEXT,
	thumb_url TEXT,
	video_path_de TEXT,
	video_path_en TEXT,
	free_video INTEGER DEFAULT 0,
	sku TEXT,
	mudra_owned TEXT DEFAULT '',
	atmo_id INTEGER,
	video_url_de TEXT,
	video_url_en TEXT,
	file_size_de INTEGER,
	file_size_en INTEGER
);

CREATE TABLE intro_videos (
	_id INTEGER PRIMARY KEY,
	file_path_de TEXT,
	file_path_en TEXT
);

CREATE TABLE categories (
	_id INTEGER PRIMARY KEY,
	category_title_de TEXT,
	category_title_en TEXT,
	category_mudras TEXT
);

CREATE TABLE atmos (
	_id INTEGER PRIMARY KEY,
	file_path TEXT
);

INSERT INTO mudra_descriptions (_id, title_de, description_de, description_en, thumb_path, thumb_url, free_video, sku, mudra_owned, atmo_id, video_url_de, video_url_en, file_size_de, file_size_en) VALUES
(1, 'Anjali Mudra', 'Die Geste der Begrüßung und Sammlung.', 'The gesture of greeting and gathering.', 'assets/mudra_01.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_01.png', 1, 'torleto.mudra.001',
	'f71jj0ze6shIVIb2oLkmxBXgqWZVMOZ7ORPjjcnfBT8=]P3fmJfc/5pybvWh94UJnkw==]DytZnsFy/4LwNCc+gOvn0aYV4XYSX4v7xonPSSrneEM=', 1,
	'https://dsp.content-host.example/rest/files/mudra_free_content/de/01_anjali_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_free_content/en/01_anjali_mudra_en.dat', 5040599, 4975761),
(2, 'Chin Mudra', 'Die Geste des Bewusstseins.', 'The gesture of consciousness.', 'assets/mudra_02.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_02.png', 0, 'torleto.mudra.002', '', 2,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/02_chin_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/02_chin_mudra_en.dat', 5120344, 5011872),
(5, 'Dhyana Mudra', 'Die Geste der Meditation.', 'The gesture of meditation.', 'assets/mudra_05.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_05.png', 0, 'torleto.mudra.005', '', 3,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/05_dhyana_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/05_dhyana_mudra_en.dat', 4876120, 4790311),
(12, 'Prana Mudra', 'Die Geste der Lebenskraft.', 'The gesture of life energy.', 'assets/mudra_12.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_12.png', 0, 'torleto.mudra.012', '', 4,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/12_prana_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/12_prana_mudra_en.dat', 5301877, 5233406),
(23, 'Uttarabodhi Mudra', 'Die Geste der höchsten Erleuchtung.', 'The gesture of supreme enlightenment.', 'assets/mudra_23.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_23.png', 1, 'torleto.mudra.023',
	'em/CwaZpiMGJls7Sq89pN3AauXEAPQkd73qVDXvMldQ=]0ivrAdUGMbGRyuaUDeGQ2Q==]fXtUF0Tc2JeiHokyUHOTV32dJgKvpZRrsuUMOJ4OY4M=', 1,
	'https://dsp.content-host.example/rest/files/mudra_free_content/de/23_uttarbodhi_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_free_content/en/23_uttarbodhi_mudra_en.dat', 4502294, 4752250),
(33, 'Ganesha Mudra', 'Die Geste der Kraft, Hindernisse zu überwinden.', 'The gesture for overcoming obstacles.', 'assets/mudra_33.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_33.png', 0, 'torleto.mudra.033', '', 1,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/33_ganesha_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/33_ganesha_mudra_en.dat', 5544020, 5480117),
(34, 'Garuda Mudra', 'Die Geste der Leichtigkeit.', 'The gesture of lightness.', 'assets/mudra_34.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_34.png', 0, 'torleto.mudra.034', '', 2,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/34_garuda_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/34_garuda_mudra_en.dat', 4988213, 4901765),
(35, 'Shankh Mudra', 'Die Geste der inneren Stille.', 'The gesture of inner silence.', 'assets/mudra_35.png', 'https://dsp.content-host.example/rest/files/mudra_thumbs/mudra_35.png', 0, 'torleto.mudra.035', '', 3,
	'https://dsp.content-host.example/rest/files/mudra_videos/de/35_shankh_mudra.dat', 'https://dsp.content-host.example/rest/files/mudra_videos/en/35_shankh_mudra_en.dat', 5160988, 5099342);

INSERT INTO intro_videos (_id, file_path_de, file_path_en) VALUES (1, NULL, NULL), (2, NULL, NULL), (3, NULL, NULL);

INSERT INTO categories (_id, category_title_de, category_title_en, category_mudras) VALUES
(1, 'Entspannung', 'Relaxation', '1,5,23,35'),
(2, 'Energie', 'Energy', '2,12,33,34');
